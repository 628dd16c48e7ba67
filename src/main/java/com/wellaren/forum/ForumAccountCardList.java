/*
 * Builds a forum account card whose header shows the signed-in user's name and avatar, or a
 * generic account title, and whose rows are actions chosen by sign-in state. The card's init step
 * loads the header and rows. initChildren creates AccountCard rows, each with a label, an icon and
 * an action string, and setupChildView binds one row into its inflated row layout. All state comes
 * from the host fragment: its user session decides which rows exist, its strings give the labels
 * and its app theme picks the row layout.
 */
package com.wellaren.forum;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.data.forum.UserSession;
import com.freelance.projects.R;

import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;

import java.util.ArrayList;
import java.util.List;

public final class ForumAccountCardList extends CardWithList {
   /**
    * Replaced with a fresh list on every initChildren call, so rows never pile up across reloads.
    */
   private List<DefaultListObject> cards;
   /**
    * Supplies the user session, localized strings and app config that every method here reads.
    */
   final AccountFragment host;

   public ForumAccountCardList(AccountFragment host, Context context) {
      super(context);
      this.host = host;
   }

   @Override
   public final View setupChildView(DefaultListObject item, View view) {
      TextView labelView = (TextView)view.findViewById(R.id.row_label);
      TextView valueView = (TextView)view.findViewById(R.id.row_value);
      ImageView iconView = (ImageView)view.findViewById(R.id.icon);
      AccountCard card = (AccountCard)item;
      labelView.setText(card.label);
      valueView.setText(card.value);
      iconView.setImageResource(card.iconRes);
      iconView.setColorFilter(Color.argb(200, 60, 178, 239));
      return view;
   }

   @Override
   protected final CardHeader initCardHeader() {
      AccountCardHeader header = new AccountCardHeader(mContext);
      if(this.host.userSession.isSignedIn() && !TextUtils.isEmpty(this.host.userSession.currentUser.userName)) {
         header.title = this.host.userSession.currentUser.userName;
         header.avatarUrl = this.host.userSession.currentUser.avatarUrl;
      } else {
         header.title = this.host.getString(R.string.account);
      }

      return header;
   }

   @Override
   protected final void initCard() {
      this.loadHeaderAndChildren();
   }

   @Override
   protected final List<DefaultListObject> initChildren() {
      this.cards = new ArrayList<>();
      AccountCard card;
      if(!this.host.userSession.isSignedIn()) {
         card = new AccountCard(this);
         card.label = this.host.getString(R.string.sign_in);
         card.action = "SIGNIN";
         card.iconRes = R.drawable.ic_person_grey600_18dp;
         this.cards.add(card);
      }

      if(!this.host.userSession.isSignedIn()) {
         // The config and flag are both null-checked before the string compare, so a missing
         // config just hides the sign-up row.
         UserSession session = this.host.userSession;
         // sign-up is offered only when the forum allows it
         if(session.forumConfig != null && session.forumConfig.signUpEnabled != null && session.forumConfig.signUpEnabled.equals("1")) {
            card = new AccountCard(this);
            card.label = this.host.getString(R.string.sign_up);
            card.action = "SIGNUP";
            card.iconRes = R.drawable.ic_person_grey600_18dp;
            this.cards.add(card);
         }
      }

      if(this.host.userSession.isSignedIn() && this.host.userSession.isMessagesEnabled()) {
         card = new AccountCard(this);
         card.label = this.host.getString(R.string.messages);
         card.action = "MESSAGE";
         card.iconRes = R.drawable.ic_message_grey600_18dp;
         this.cards.add(card);
      }

      if(this.host.userSession.isSignedIn() && this.host.userSession.isConversationsEnabled()) {
         card = new AccountCard(this);
         card.label = this.host.getString(R.string.conversations);
         card.action = "CONVERSATION";
         card.iconRes = R.drawable.ic_message_grey600_18dp;
         this.cards.add(card);
      }

      if(this.host.userSession.isSignedIn()) {
         card = new AccountCard(this);
         card.label = this.host.getString(R.string.profile);
         card.action = "PROFILE";
         card.iconRes = R.drawable.ic_account_circle_grey600_48dp;
         this.cards.add(card);
      }

      if(this.host.userSession.isSignedIn()) {
         card = new AccountCard(this);
         card.label = this.host.getString(R.string.sign_out);
         card.action = "SIGNOUT";
         card.iconRes = R.drawable.ic_person_grey600_18dp;
         this.cards.add(card);
      }

      return this.cards;
   }

   @Override
   public final int getChildLayoutId() {
      return this.host.app.config.theme.PrimaryBgColor.equals("DARK")?R.layout.forum_account_cardwithlist_item_dark:R.layout.forum_account_cardwithlist_item_light;
   }
}
