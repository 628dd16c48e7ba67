package com.wellaren.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.ForumMessage;
import com.wellaren.explore.ForumBaseFragment;
import com.freelance.projects.R;

/**
 * One message box (ARG_BOX_ID) of a forum module (ARG_MODULE_ID), loaded page by page by
 * MessageListLoadTask; the footer loads the next page.
 */
public final class ForumMessageListFragment extends ForumBaseFragment {
   ApplicationContext app;
   long moduleId;
   String boxId;
   int page = 0;
   int pageSize = 5;
   ListView listView;
   TextView emptyView;
   private ProgressBar progressBar;
   MessageBoxAdapter adapter;
   boolean hasMore = true;
   View footerView;

   static void disableLoadMore(ForumMessageListFragment fragment) {
      fragment.hasMore = false;
   }

   static void showLoading(ForumMessageListFragment fragment) {
      fragment.progressBar.setVisibility(View.VISIBLE);
   }

   static void hideLoading(ForumMessageListFragment fragment) {
      fragment.progressBar.setVisibility(View.GONE);
   }

   // The footer is disabled while a page loads.
   static void onMessagesLoaded(ForumMessageListFragment fragment) {
      fragment.footerView.setEnabled(true);
   }

   private void loadNextPage() {
      footerView.setEnabled(false);
      new MessageListLoadTask(this).execute();
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      app = (ApplicationContext)getActivity().getApplicationContext();
      moduleId = getArguments().getLong("ARG_MODULE_ID");
      boxId = getArguments().getString("ARG_BOX_ID");
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      return inflater.inflate(R.layout.forum_message_list, container, false);
   }

   @Override
   public final void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      listView = (ListView)view.findViewById(R.id.list);
      emptyView = (TextView)view.findViewById(R.id.empty);
      progressBar = (ProgressBar)view.findViewById(R.id.progress);
      footerView = getLayoutInflater().inflate(R.layout.forum_message_list_footer, listView, false);
      footerView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            loadNextPage();
         }
      });
      if(hasMore) {
         listView.addFooterView(footerView);
      }
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
            showMessage((ForumMessage)parent.getItemAtPosition(position));
         }
      });
      // Back from a message, the pages already loaded are shown again rather than the next one.
      if(adapter == null) {
         loadNextPage();
      } else {
         listView.setAdapter(adapter);
      }
   }

   private void showMessage(ForumMessage message) {
      Bundle args = new Bundle();
      args.putLong("ARG_MODULE_ID", moduleId);
      args.putString("ARG_BOX_ID", boxId);
      args.putString("ARG_MESSAGE_ID", message.id);
      ForumMessageFragment fragment = new ForumMessageFragment();
      fragment.setArguments(args);
      getFragmentManager().beginTransaction().replace(R.id.main_content_frame, fragment).addToBackStack(null).commit();
   }
}
