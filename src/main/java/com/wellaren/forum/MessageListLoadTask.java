/*
 * Loads one page of messages for a message box in the background and adds it to the list fragment.
 * onPreExecute hides the empty view and shows loading, and doInBackground asks the forum manager
 * for the page after the last one loaded. onPostExecute runs only while the fragment is attached.
 * On failure it shows the empty view and a toast. On success it advances the page, creates or
 * extends the adapter and updates load-more, footer and visibility. All paging state (page,
 * pageSize, hasMore, adapter and the views) lives in the fragment, so each run continues where the
 * last one stopped.
 */
package com.wellaren.forum;

import android.view.View;
import android.widget.Toast;

import com.wellaren.data.forum.ForumMessage;
import com.wellaren.manager.AsyncResult;
import com.wellaren.task.BackgroundTask;
import com.wellaren.util.ErrorLogger;
import com.freelance.projects.R;

import java.util.List;

final class MessageListLoadTask extends BackgroundTask {
   final ForumMessageListFragment fragment;

   MessageListLoadTask(ForumMessageListFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * page counts pages already loaded, so page + 1 is requested; starting from 0 this asks for
    * page 1. Any exception is logged and returns null, which onPostExecute treats as a failure.
    */
   private AsyncResult<List<ForumMessage>> loadMessages() {
      try {
         return this.fragment.app.forumManager.getMessages(this.fragment.moduleId, this.fragment.boxId, this.fragment.page + 1, this.fragment.pageSize);
      } catch (Exception e) {
         ErrorLogger.log(e);
         return null;
      }
   }

   @Override
   protected final Object doInBackground() {
      return this.loadMessages();
   }

   @Override
   protected final void onCancelled() {
   }

   @Override
   protected final void onPostExecute(Object output) {
      @SuppressWarnings("unchecked")
      AsyncResult<List<ForumMessage>> result = (AsyncResult<List<ForumMessage>>)output;
      // A detached fragment gets no UI updates, and its page count is left unchanged.
      if(this.fragment.isAdded()) {
         if(result == null || !result.success || result.data.size() < 0) {
            this.fragment.listView.setVisibility(View.GONE);
            this.fragment.emptyView.setVisibility(View.VISIBLE);
            String message;
            // The server's message is used when it is non-empty; otherwise the standard error
            // string is shown.
            if(result != null && result.message != null && result.message.length() > 0) {
               message = result.message;
            } else {
               message = this.fragment.getString(R.string.standard_error_message);
            }

            Toast.makeText(this.fragment.getActivity(), message, Toast.LENGTH_LONG).show();
         } else {
            // page advances only on success, so a failed page is asked for again with the same
            // number next time.
            ++this.fragment.page;
            // The first successful page creates the adapter, with a card layout chosen by theme.
            // Later pages are appended, and the adapter is reattached if the list has lost it.
            if(this.fragment.adapter == null) {
               if(this.fragment.app.config.theme.PrimaryBgColor.equals("DARK")) {
                  this.fragment.adapter = new MessageBoxAdapter(this.fragment, this.fragment.app, result.data, R.layout.forum_message_box_card_dark);
               } else {
                  this.fragment.adapter = new MessageBoxAdapter(this.fragment, this.fragment.app, result.data, R.layout.forum_message_box_card_light);
               }

               this.fragment.listView.setAdapter(this.fragment.adapter);
            } else {
               this.fragment.adapter.addAll(result.data);
               if(this.fragment.listView.getAdapter() == null) {
                  this.fragment.listView.setAdapter(this.fragment.adapter);
               }
            }

            // a short page means there is nothing more to load
            if(result.data.size() < this.fragment.pageSize) {
               // Example: with pageSize 20, a page of 12 messages stops further loading.
               ForumMessageListFragment.disableLoadMore(this.fragment);
            }

            // Once nothing more can load, the footer is removed.
            if(!this.fragment.hasMore) {
               this.fragment.listView.removeFooterView(this.fragment.footerView);
            }

            // Whether the list or the empty view shows depends on the adapter's total count, not
            // on this page alone.
            if(this.fragment.adapter == null || this.fragment.adapter.getCount() == 0) {
               this.fragment.listView.setVisibility(View.GONE);
               this.fragment.emptyView.setVisibility(View.VISIBLE);
            } else {
               this.fragment.listView.setVisibility(View.VISIBLE);
               this.fragment.emptyView.setVisibility(View.GONE);
            }

            // page equal to 1 means the first page just arrived, so the list is placed at the
            // first row after the header.
            if(this.fragment.page == 1) {
               this.fragment.listView.setSelectionAfterHeaderView();
            }

            ForumMessageListFragment.onMessagesLoaded(this.fragment);
            ForumMessageListFragment.hideLoading(this.fragment);
         }

         // Loading is hidden on both the failure and the success path.
         ForumMessageListFragment.hideLoading(this.fragment);
      }
   }

   @Override
   protected final void onPreExecute() {
      this.fragment.emptyView.setVisibility(View.GONE);
      ForumMessageListFragment.showLoading(this.fragment);
   }
}
