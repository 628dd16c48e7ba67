package com.wellaren.forum;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens tapped links in an outside app that handles them, and hides the progress bar when a page
 * is finished.
 */
final class ForumWebViewClient extends WebViewClient {
   final ForumMessageFragment fragment;
   private AppCompatActivity activity;

   ForumWebViewClient(ForumMessageFragment fragment, AppCompatActivity activity) {
      this.fragment = fragment;
      this.activity = activity;
   }

   @Override
   public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      if(ForumMessageFragment.canResolveUrl(this.activity, url)) {
         this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
         return true;
      }
      return false;
   }

   @Override
   public final void onPageFinished(WebView view, String url) {
      this.fragment.progressBar.setVisibility(View.GONE);
   }
}
