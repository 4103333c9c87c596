/*
 * Routes a view click to one of two HomeFragment handlers, passing the clicked view along: action
 * 0 calls onHelpClick and every other value calls onPaymentClick.
 */
package com.obvelia.details.fragments;

import android.view.View;

public final class HomeFragmentClickListener implements View.OnClickListener {
   // Selects which click handler of the fragment is called.
   public final int action;
   public final HomeFragment fragment;

   public HomeFragmentClickListener(HomeFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      case 0:
         this.fragment.onHelpClick(view);
         return;
      default:
         this.fragment.onPaymentClick(view);
      }
   }
}
