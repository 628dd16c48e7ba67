/*
 * Handles file downloads that start in the message WebView. Before Gingerbread it opens the URL in
 * whatever app views it. From Gingerbread on it queues the file with the system DownloadManager,
 * naming it from the content disposition, URL and MIME type and saving it to the app's download
 * folder. The download shows a notification, uses the networks the user's Wi-Fi-only preference
 * allows, and is announced with a toast.
 */
package com.wellaren.forum;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.freelance.projects.R;

final class WebDownloadListener implements DownloadListener {
   final ForumMessageFragment fragment;

   WebDownloadListener(ForumMessageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
      // DownloadManager arrived in API 9, so older versions hand the URL to an ACTION_VIEW intent
      // instead.
      if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
         Intent intent = new Intent(Intent.ACTION_VIEW);
         intent.setData(Uri.parse(url));
         this.fragment.startActivity(intent);
      } else {
         // The download folder is created before the destination URI is built from it.
         this.fragment.app.fileManager.ensureDownloadFolder();
         DownloadManager downloadManager = (DownloadManager)this.fragment.app.getSystemService(Context.DOWNLOAD_SERVICE);
         DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
         // The guessed name becomes the destination file, the notification title and the toast
         // text.
         String fileName = this.fragment.app.fileManager.guessFileName(contentDisposition, url, mimeType);
         request.setDestinationUri(this.fragment.app.fileManager.getDownloadUri(fileName));
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The notification shows while running and after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
         } else {
            // Before API 11 only the running notification can be requested.
            request.setShowRunningNotification(true);
         }

         // Wi-Fi only, or mobile plus Wi-Fi. Roaming is never allowed.
         if(this.fragment.app.preferences.isWifiOnlyDownload()) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
         } else {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
         }

         request.setAllowedOverRoaming(false);
         request.setTitle(fileName);
         // The full URL is shown as the notification description, and the server's MIME type is
         // passed through.
         request.setDescription(url);
         request.setMimeType(mimeType);
         // Once enqueued, the system download service handles the transfer after this method
         // returns.
         downloadManager.enqueue(request);
         Toast.makeText(this.fragment.app, this.fragment.getString(R.string.downloading) + ": " + fileName, Toast.LENGTH_LONG).show();
      }

   }
}
