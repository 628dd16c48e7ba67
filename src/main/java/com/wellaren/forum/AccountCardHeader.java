package com.wellaren.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.freelance.projects.R;

import it.gmariotti.cardslib.library.internal.CardHeader;

/**
 * The account card's header: the title, and the avatar when one is set.
 */
final class AccountCardHeader extends CardHeader {
   String title;
   String avatarUrl;

   AccountCardHeader(Context context) {
      super(context);
   }

   @Override
   public final View createView(ViewGroup parent) {
      View view = LayoutInflater.from(mContext).inflate(R.layout.forum_account_card_header, parent, false);
      ((TextView)view.findViewById(R.id.title)).setText(title);
      if(avatarUrl != null) {
         SimpleDraweeView avatar = (SimpleDraweeView)view.findViewById(R.id.avatar);
         avatar.setImageURI(avatarUrl);
         avatar.setVisibility(View.VISIBLE);
      }
      return view;
   }
}
