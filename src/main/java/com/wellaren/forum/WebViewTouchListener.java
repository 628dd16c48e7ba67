/*
 * Requests focus for the touched view when it lacks it, so inputs inside a WebView can take the
 * keyboard.
 */
package com.wellaren.forum;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the WebView focus on touch, so its form fields take the keyboard; the touch goes on.
 */
final class WebViewTouchListener implements View.OnTouchListener {
   final ForumMessageFragment fragment;

   WebViewTouchListener(ForumMessageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onTouch(View v, MotionEvent event) {
      if(!v.hasFocus()) {
         v.requestFocus();
      }
      // Returning false leaves the event unconsumed, so the view still scrolls, clicks and selects
      // as usual.
      return false;
   }
}
