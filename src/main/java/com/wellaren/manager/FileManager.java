/*
 * Works out where downloaded files go and what they are named. Callers run ensureDownloadFolder
 * before writing there.
 */
package com.wellaren.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import java.io.File;

/**
 * Places downloads in the app's download folder.
 */
public final class FileManager {
    private final File downloadFolder;

    FileManager(Context context) {
        downloadFolder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    public void ensureDownloadFolder() {
        // The boolean from mkdirs is ignored, so a folder that already exists is not an error.
        downloadFolder.mkdirs();
    }

    /**
     * The parameter order differs from URLUtil.guessFileName, which takes the URL first. A URL
     * ending in episode.mp3 with no disposition yields "episode.mp3".
     */
    public String guessFileName(String contentDisposition, String url, String mimeType) {
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    public Uri getDownloadUri(String fileName) {
        return Uri.fromFile(new File(downloadFolder, fileName));
    }
}
