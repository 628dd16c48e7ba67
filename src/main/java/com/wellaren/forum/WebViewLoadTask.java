/*
 * Fetches one forum message off the main thread and renders it into the fragment's WebView.
 * onPreExecute shows the fragment's progress bar. doInBackground asks the forum manager for the
 * message by the fragment's module, box and message ids. onPostExecute either shows an error text
 * or builds an HTML page and loads it, and it also stores the message back on the fragment.
 */
package com.wellaren.forum;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.wellaren.data.forum.ForumMessage;
import com.wellaren.manager.AsyncResult;
import com.wellaren.util.ErrorLogger;
import com.freelance.projects.R;

/**
 * Loads the fragment's message from the forum and shows its subject, author and body as HTML.
 */
final class WebViewLoadTask extends AsyncTask<Void, Void, AsyncResult<ForumMessage>> {
   final ForumMessageFragment fragment;
   private WebView webView;

   WebViewLoadTask(ForumMessageFragment fragment, WebView webView) {
      this.fragment = fragment;
      this.webView = webView;
   }

   @Override
   protected final void onPreExecute() {
      this.fragment.progressBar.setVisibility(View.VISIBLE);
   }

   @Override
   protected final AsyncResult<ForumMessage> doInBackground(Void... params) {
      try {
         return this.fragment.app.forumManager.getMessage(this.fragment.moduleId, this.fragment.boxId, this.fragment.messageId);
      } catch (Exception e) {
         ErrorLogger.log(e);
         // Any failure, an unknown module id included, becomes null, which onPostExecute treats
         // like a refused request.
         return null;
      }
   }

   @Override
   protected final void onPostExecute(AsyncResult<ForumMessage> result) {
      // A null result, a result without success and a success without data all lead to the same
      // error view. The server's message is shown when it has one, for example "No message 99 in
      // inbox"; otherwise the standard error string is shown.
      if(result == null || !result.success || result.data == null) {
         this.fragment.progressBar.setVisibility(View.GONE);
         this.fragment.errorView.setText(result != null && !TextUtils.isEmpty(result.message) ? result.message
               : this.fragment.getString(R.string.standard_error_message));
         this.fragment.errorView.setVisibility(View.VISIBLE);
         return;
      }
      ForumMessage message = result.data;
      this.fragment.selectedMessage = message;
      // Subject and author are HTML-escaped so any markup in them shows as text, while the body
      // goes in as HTML and renders.
      String html = "<html><body><h3>" + TextUtils.htmlEncode(message.subject) + "</h3><p><b>"
            + TextUtils.htmlEncode(message.userName) + "</b></p>" + message.body + "</body></html>";
      // The fragment's baseUrl is what relative links and images in the body resolve against.
      this.webView.loadDataWithBaseURL(this.fragment.baseUrl, html, "text/html", "utf-8", null);
   }
}
