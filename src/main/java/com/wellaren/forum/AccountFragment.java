package com.wellaren.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.UserSession;
import com.wellaren.explore.ForumBaseFragment;
import com.freelance.projects.R;

import it.gmariotti.cardslib.library.prototypes.CardWithList;

/**
 * The account card of one forum module (ARG_MODULE_ID). The card is built again on resume, so it
 * follows a sign-in made in ForumSignInActivity.
 */
public final class AccountFragment extends ForumBaseFragment implements CardWithList.OnRowClickListener {
   ApplicationContext app;
   UserSession userSession;
   private long moduleId;
   private ViewGroup cardFrame;

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      app = (ApplicationContext)getActivity().getApplicationContext();
      moduleId = getArguments().getLong("ARG_MODULE_ID");
      userSession = app.forumManager.getUserSession(moduleId);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      View view = inflater.inflate(R.layout.forum_account, container, false);
      cardFrame = (ViewGroup)view.findViewById(R.id.card);
      return view;
   }

   @Override
   public final void onResume() {
      super.onResume();
      showCard();
   }

   private void showCard() {
      cardFrame.removeAllViews();
      cardFrame.addView(new ForumAccountCardList(this, getActivity()).createView(cardFrame, this));
   }

   private void showMessageBox(String boxId) {
      Bundle args = new Bundle();
      args.putLong("ARG_MODULE_ID", moduleId);
      args.putString("ARG_BOX_ID", boxId);
      ForumMessageListFragment fragment = new ForumMessageListFragment();
      fragment.setArguments(args);
      getFragmentManager().beginTransaction().replace(R.id.main_content_frame, fragment).addToBackStack(null).commit();
   }

   @Override
   public final void onRowClick(CardWithList.DefaultListObject row) {
      String action = ((AccountCard)row).action;
      if(action.equals("SIGNIN") || action.equals("SIGNUP")) {
         Intent intent = new Intent(getActivity(), ForumSignInActivity.class);
         intent.putExtra("ARG_MODULE_ID", moduleId);
         intent.putExtra("ARG_SIGN_UP", action.equals("SIGNUP"));
         startActivity(intent);
      } else if(action.equals("MESSAGE")) {
         showMessageBox("inbox");
      } else if(action.equals("CONVERSATION")) {
         showMessageBox("conversations");
      } else if(action.equals("SIGNOUT")) {
         userSession.signOut();
         showCard();
      }
   }
}
