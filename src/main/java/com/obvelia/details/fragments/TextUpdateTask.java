/*
 * Runnable holding a TextView and a string; run sets the string as the view's text, and every
 * action value, 0, 1, 2 or any other, performs that same setText call.
 */
package com.obvelia.details.fragments;

import android.widget.TextView;

public final class TextUpdateTask implements Runnable {
   // Selects which text update this task performs.
   public final int action;
   public final String text;
   public final TextView view;

   public TextUpdateTask(TextView view, String text, int action) {
      this.action = action;
      this.view = view;
      this.text = text;
   }

   @Override
   public final void run() {
      switch(this.action) {
      case 0:
         this.view.setText(this.text);
         return;
      case 1:
         this.view.setText(this.text);
         return;
      case 2:
         this.view.setText(this.text);
         return;
      default:
         this.view.setText(this.text);
      }
   }
}
