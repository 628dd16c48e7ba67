package com.wellaren.forum;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.freelance.projects.R;

/**
 * Sends a WebView download either to an external viewer or to the system DownloadManager.
 */
final class WebDownloadListener implements DownloadListener {
   final ForumMessageFragment fragment;

   WebDownloadListener(ForumMessageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
      String fileName;
      // DownloadManager exists from API 9. Older devices hand the URL to whatever app opens VIEW
      // intents.
      if(Build.VERSION.SDK_INT < 9) {
         Intent intent = new Intent("android.intent.action.VIEW");
         intent.setData(Uri.parse(url));
         this.fragment.startActivity(intent);
      } else {
         this.fragment.app.fileManager.ensureDownloadFolder();
         DownloadManager downloadManager = (DownloadManager)this.fragment.app.getSystemService("download");
         DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
         // The same name is used for the destination file, the notification title and the toast.
         fileName = this.fragment.app.fileManager.guessFileName((String)null, url, mimeType);
         request.setDestinationUri(this.fragment.app.fileManager.getDownloadUri(fileName));
         if(Build.VERSION.SDK_INT >= 11) {
            // 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED: the notification shows while running and
            // after completion.
            request.setNotificationVisibility(1);
         } else {
            request.setShowRunningNotification(true);
         }

         // 2 allows Wi-Fi only. 3 is mobile (1) plus Wi-Fi (2). Roaming is never allowed.
         if(this.fragment.app.preferences.isWifiOnlyDownload()) {
            request.setAllowedNetworkTypes(2);
         } else {
            request.setAllowedNetworkTypes(3);
         }

         request.setAllowedOverRoaming(false);
         request.setTitle(fileName);
         request.setDescription(url);
         request.setMimeType(mimeType);
         downloadManager.enqueue(request);
         Toast.makeText(this.fragment.app, this.fragment.getString(R.string.downloading) + ": " + fileName, 1).show();
      }

   }
}
