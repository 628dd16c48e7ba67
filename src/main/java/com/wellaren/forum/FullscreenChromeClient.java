/*
 * Lets a page in the message WebView show a fullscreen custom view, such as a playing video, in
 * the activity's custom frame. onShowCustomView hides the main content frame and the action bar,
 * forces landscape and sets the window fullscreen; onHideCustomView undoes each of those steps. A
 * non-null customView marks fullscreen as active, so a second show request is refused through its
 * callback while one is already showing. Both frames are looked up by id in the hosting activity
 * each time a view is shown.
 */
package com.wellaren.forum;

import android.content.pm.ActivityInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.wellaren.context.ApplicationContext;
import com.freelance.projects.R;

final class FullscreenChromeClient extends WebChromeClient {
   private AppCompatActivity activity;
   private FrameLayout contentFrame;
   private FrameLayout customFrame;
   private View customView;
   private CustomViewCallback customViewCallback;
   private FrameLayout.LayoutParams layoutParams;
   private ProgressBar loadingProgress;
   final ForumMessageFragment fragment;
   private ApplicationContext app;

   public FullscreenChromeClient(ForumMessageFragment fragment, AppCompatActivity activity) {
      // One centered, match-parent parameter set is built once and reused for every custom view.
      this.layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
      this.fragment = fragment;
      this.activity = activity;
      // The application context is kept for creating the video progress bar.
      this.app = (ApplicationContext)this.activity.getApplicationContext();
   }

   @Override
   public final View getVideoLoadingProgressView() {
      // The progress bar is created on first request and the same instance is returned afterwards.
      if(this.loadingProgress == null) {
         this.loadingProgress = new ProgressBar(this.app);
      }

      return this.loadingProgress;
   }

   @Override
   public final void onHideCustomView() {
      // Does nothing when no custom view is showing, so a second hide call has no effect. The
      // platform callback is told only after the view has left the frame.
      if(this.customView != null) {
         this.customView.setVisibility(View.GONE);
         this.customFrame.removeView(this.customView);
         this.customView = null;
         this.customFrame.setVisibility(View.GONE);
         this.customViewCallback.onCustomViewHidden();
         this.contentFrame.setVisibility(View.VISIBLE);
         this.activity.getSupportActionBar().show();
         // Orientation control goes back to the system, and clearing FLAG_FULLSCREEN brings back the
         // status bar.
         this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
         this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }
   }

   @Override
   public final void onShowCustomView(View view, CustomViewCallback callback) {
      // While one view is showing, the new view's callback is told right away that it is hidden,
      // and the current view stays.
      if(this.customView != null) {
         callback.onCustomViewHidden();
      } else {
         // Requires the activity layout to contain both frame ids; the frames are stored here for
         // onHideCustomView to restore.
         this.contentFrame = (FrameLayout)this.activity.findViewById(R.id.main_content_frame);
         this.customFrame = (FrameLayout)this.activity.findViewById(R.id.main_custom_frame);
         this.customFrame.addView(view, this.layoutParams);
         this.customView = view;
         this.customViewCallback = callback;
         this.contentFrame.setVisibility(View.GONE);
         this.activity.getSupportActionBar().hide();
         // Landscape is forced, and FLAG_FULLSCREEN hides the status bar.
         this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
         this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
         this.customFrame.setVisibility(View.VISIBLE);
         this.customFrame.bringToFront();
      }
   }
}
