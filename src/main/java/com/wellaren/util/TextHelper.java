/*
 * Converts an HTML string into plain text through Android's Html parser.
 */
package com.wellaren.util;

import android.content.Context;
import android.text.Html;

public final class TextHelper {

    /**
     * Decodes HTML entities and drops tags; null gives "".
     */
    public static String formatText(Context context, String text) {
        return text == null ? "" : Html.fromHtml(text).toString();
    }
}
