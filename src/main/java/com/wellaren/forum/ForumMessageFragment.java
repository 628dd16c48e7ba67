/*
 * Shows one forum message in a WebView that is built in code rather than inflated. onCreate reads
 * the module, box and message ids from the arguments and looks up the user session. onViewCreated
 * finds the views, tears down any earlier WebView and calls loadWebView, which applies settings,
 * caching and clients, puts the WebView in the content frame and starts a WebViewLoadTask. Helper
 * classes get this fragment and read its package-visible fields; WebDownloadListener, for one,
 * uses app. The menu rebuilds the WebView on refresh, and on new message opens sign-in or a
 * composer addressed to the sender of selectedMessage.
 */
package com.wellaren.forum;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellaren.activity.forum.ForumNewMessageActivity;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.ForumMessage;
import com.wellaren.data.forum.UserSession;
import com.wellaren.explore.ForumBaseFragment;
import com.wellaren.manager.ManagerInitializer;
import com.wellaren.util.ColorUtils;
import com.wellaren.util.ErrorLogger;
import com.freelance.projects.R;

import java.io.File;

public final class ForumMessageFragment extends ForumBaseFragment {
   /**
    * Set first thing in onCreate; every later step reads config, managers and the user agent from
    * it.
    */
   ApplicationContext app;
   /**
    * Replaced by each loadWebView call, so other code must not keep an older reference after a
    * refresh.
    */
   WebView webView;
   TextView errorView;
   private FrameLayout contentFrame;
   ProgressBar progressBar;
   /**
    * Read from the ARG_MODULE_ID argument and passed on to the sign-in and composer screens.
    */
   Long moduleId;
   /**
    * Kept so a refresh can cancel the running load before starting a new one.
    */
   private WebViewLoadTask loadTask;
   private UserSession userSession;
   String boxId;
   String messageId;
   /**
    * The new-message action uses its userName and subject. While it is null or the name is empty,
    * that action does nothing for a signed-in user.
    */
   ForumMessage selectedMessage;
   String baseUrl = "http://content-base.example";
   private String imageMarker = "IMG_WELLAREN";

   /**
    * Needs app, errorView and contentFrame to be set already, so it can only run after onCreate
    * and the view lookups in onViewCreated. The theme check colors both the WebView background and
    * the error text, dark or light together.
    */
   private void loadWebView() {
      webView = new WebView(getActivity());
      if(app.config.theme.PrimaryBgColor.equals("DARK")) {
         webView.setBackgroundColor(getResources().getColor(R.color.main_background_dark));
         errorView.setTextColor(getResources().getColor(R.color.main_text_dark));
      } else {
         webView.setBackgroundColor(getResources().getColor(R.color.main_background_light));
         errorView.setTextColor(getResources().getColor(R.color.main_text_light));
      }

      webView.setFocusableInTouchMode(true);
      webView.setFocusable(true);
      webView.setVerticalScrollBarEnabled(false);
      webView.setOnTouchListener(new WebViewTouchListener(this));
      // DOM storage is turned on only where the platform supports the setting (API 7 and up).
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
         webView.getSettings().setDomStorageEnabled(true);
      }

      webView.setHorizontalScrollBarEnabled(false);
      // The chrome client handles fullscreen custom views such as video, the web client handles
      // page navigation, and the download listener sends file downloads to the system.
      webView.setWebChromeClient(new FullscreenChromeClient(this, (AppCompatActivity)this.getActivity()));
      webView.setWebViewClient(new ForumWebViewClient(this, (AppCompatActivity)this.getActivity()));
      webView.setDownloadListener(new WebDownloadListener(this));
      webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
      // JavaScript is on, but popups, extra windows, plugins, zoom, geolocation and saved form
      // data and passwords are all off. With the wide viewport off, the page lays out at the
      // device width.
      WebSettings settings = webView.getSettings();
      settings.setSaveFormData(false);
      settings.setSavePassword(false);
      settings.setUserAgentString(app.userAgent);
      settings.setJavaScriptEnabled(true);
      settings.setPluginState(WebSettings.PluginState.OFF);
      settings.setJavaScriptCanOpenWindowsAutomatically(false);
      settings.setSupportMultipleWindows(false);
      settings.setSupportZoom(false);
      settings.setUseWideViewPort(false);
      settings.setLoadWithOverviewMode(false);
      settings.setGeolocationEnabled(false);

      // The external cache dir is used when there is one; when it is null the internal cache dir
      // is used, in both cases under an "http" subfolder. Any exception here turns the app cache
      // off and is logged, and the page still loads.
      try {
         // prefer external cache, fall back to internal cache
         File externalCacheDir = this.getActivity().getApplicationContext().getExternalCacheDir();
         File cacheDir = externalCacheDir == null ? this.getActivity().getApplicationContext().getCacheDir() : externalCacheDir;

         settings.setAppCachePath((new File(cacheDir, "http")).getAbsolutePath());
         // The cache size cap, in bytes.
         settings.setAppCacheMaxSize(104857600L);
         settings.setAppCacheEnabled(true);
         settings.setAllowFileAccess(true);
      } catch (Exception e) {
         settings.setAppCacheEnabled(false);
         ErrorLogger.log(e);
      }

      // Cached content is used under normal HTTP cache rules.
      settings.setCacheMode(WebSettings.LOAD_DEFAULT);
      // Clearing the frame first detaches any previous WebView, so only the new one is shown.
      contentFrame.removeAllViews();
      contentFrame.addView(webView);
      loadTask = new WebViewLoadTask(this, webView);
      loadTask.execute();
   }

   /**
    * Returns true when some installed activity can handle ACTION_VIEW for the URL. It uses only
    * its arguments and no fragment state.
    */
   public static boolean canResolveUrl(Context context, String url) {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      return context.getPackageManager().resolveActivity(intent, 0) != null;
   }

   @Override
   public final void onActivityCreated(Bundle bundle) {
      super.onActivityCreated(bundle);
      if(bundle != null) {
         try {
            if(webView != null) {
               webView.restoreState(bundle);
            }
         } catch (Exception e) {
            ErrorLogger.log(e);
         }
      }

   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public final void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
   }

   @Override
   public final void onCreate(Bundle bundle) {
      // app is set outside the try so it is available even when the arguments are missing. If the
      // argument bundle is null, the exception is logged and the ids and session stay unset. A
      // missing module id key reads as 0.
      app = (ApplicationContext)this.getActivity().getApplicationContext();
      setHasOptionsMenu(true);

      try {
         Bundle arguments = this.getArguments();
         moduleId = arguments.getLong("ARG_MODULE_ID");
         boxId = arguments.getString("ARG_BOX_ID");
         messageId = arguments.getString("ARG_MESSAGE_ID");
         userSession = app.forumManager.getUserSession(moduleId);
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

      // super.onCreate runs only after the ids and session are in place.
      super.onCreate(bundle);
   }

   @Override
   public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);
      inflater.inflate(R.menu.forum_message_option_menu, menu);

      try {
         MenuItem refreshItem = menu.findItem(R.id.menu_refresh);
         MenuItem newMessageItem = menu.findItem(R.id.menu_new_message);
         // pick icons that contrast with the action bar
         if(ColorUtils.getContrastColor(Color.parseColor(app.config.theme.ActionBarBgColor)) == Color.WHITE) {
            refreshItem.setIcon(R.drawable.ic_refresh_white_24dp);
            newMessageItem.setIcon(R.drawable.ic_mode_edit_white_24dp);
         } else {
            refreshItem.setIcon(R.drawable.ic_refresh_black_24dp);
            newMessageItem.setIcon(R.drawable.ic_mode_edit_black_24dp);
         }
      } catch (Exception e) {
         ErrorLogger.log(e);
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      // Inflated without a parent, so the layout's root parameters are not applied against the
      // container.
      return inflater.inflate(R.layout.forum_message, null);
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      switch(item.getItemId()) {
      // A signed-out user goes to sign-in with the module id. A signed-in user with a selected
      // sender opens the composer prefilled with that user name and subject, under request code 5.
      case R.id.menu_new_message:
         if(!this.userSession.isSignedIn()) {
            Intent intent = new Intent(this.app, ForumSignInActivity.class);
            intent.putExtra("ARG_MODULE_ID", this.moduleId);
            this.startActivity(intent);
         } else if(this.selectedMessage != null && !TextUtils.isEmpty(this.selectedMessage.userName)) {
            Intent intent = new Intent(this.app, ForumNewMessageActivity.class);
            intent.putExtra("ARG_MODULE_ID", this.moduleId);
            intent.putExtra("ARG_USER_NAME", this.selectedMessage.userName);
            intent.putExtra("ARG_SUBJECT", this.selectedMessage.subject);
            this.startActivityForResult(intent, 5);
         }
         break;
      case R.id.menu_refresh:
         // Refresh rebuilds the WebView from scratch rather than reloading it. The old WebView and
         // its load task are released once the new one has taken its place.
         WebView oldWebView = this.webView;
         // cancel(true) lets the running task be interrupted, so its result is not applied to the
         // WebView being replaced.
         this.loadTask.cancel(true);
         this.loadWebView();
         oldWebView.stopLoading();
         oldWebView.destroy();
      }

      // Every item, including the two handled above, still goes to super, and its return value is
      // passed back.
      return super.onOptionsItemSelected(item);
   }

   @Override
   public final void onPause() {
      super.onPause();
   }

   @Override
   public final void onPrepareOptionsMenu(Menu menu) {
      // Refresh is enabled each time the menu is prepared.
      menu.findItem(R.id.menu_refresh).setEnabled(true);
      super.onPrepareOptionsMenu(menu);
   }

   @Override
   public final void onResume() {
      // The manager setup runs before the WebView is resumed.
      ManagerInitializer.initialize(this.getActivity());
      if(webView != null) {
         // API 11 and up call the public onResume. Older versions reach it through reflection, and
         // failures there are printed rather than logged.
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
         } else {
            // WebView.onResume was hidden before API 11
            try {
               WebView.class.getMethod("onResume").invoke(webView);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

      super.onResume();
   }

   @Override
   public final void onSaveInstanceState(Bundle bundle) {
      super.onSaveInstanceState(bundle);
      if(webView != null) {
         // The WebView's state goes into the same bundle the fragment saves, which
         // onActivityCreated later restores.
         webView.saveState(bundle);
      }

   }

   @Override
   public final void onViewCreated(View view, Bundle bundle) {
      // The error view starts hidden. A WebView kept from an earlier view is paused, stopped and
      // destroyed before a new one is built. Any failure is logged, and super.onViewCreated still
      // runs.
      try {
         errorView = (TextView)view.findViewById(R.id.error);
         errorView.setVisibility(View.GONE);
         if(webView != null) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
               webView.onPause();
            } else {
               try {
                  WebView.class.getMethod("onPause").invoke(webView);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            webView.stopLoading();
            webView.destroy();
         }

         progressBar = (ProgressBar)view.findViewById(R.id.progress);
         contentFrame = (FrameLayout)view.findViewById(R.id.webview_content_frame);
         loadWebView();
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

      super.onViewCreated(view, bundle);
   }
}
