package com.wellaren.forum;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.ForumMessage;
import com.wellaren.util.TextHelper;
import com.freelance.projects.R;

import java.util.List;

/**
 * Rows of a message box: each message's subject and author, in the themed card layout.
 */
final class MessageBoxAdapter extends ArrayAdapter<ForumMessage> {
   final ForumMessageListFragment fragment;
   private final int layout;

   MessageBoxAdapter(ForumMessageListFragment fragment, ApplicationContext app, List<ForumMessage> messages, int layout) {
      super(app, layout, messages);
      this.fragment = fragment;
      this.layout = layout;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      if(convertView == null) {
         convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
      }
      ForumMessage message = getItem(position);
      ((TextView)convertView.findViewById(R.id.subject)).setText(TextHelper.formatText(getContext(), message.subject));
      ((TextView)convertView.findViewById(R.id.author)).setText(message.userName);
      return convertView;
   }
}
