/*
 * Routes a view click to one HomeLockedFragment handler chosen by action, passing the clicked view
 * along: 0 onWifiClick, 1 onHelpClick, 2 onPaymentClick, 3 onLockClick.
 */
package com.obvelia.details.fragments;

import android.view.View;

public final class HomeLockedClickListener implements View.OnClickListener {
   // Selects which click handler of the fragment is called.
   public final int action;
   public final HomeLockedFragment fragment;

   public HomeLockedClickListener(HomeLockedFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      case 0:
         this.fragment.onWifiClick(view);
         return;
      case 1:
         this.fragment.onHelpClick(view);
         return;
      case 2:
         this.fragment.onPaymentClick(view);
         return;
      case 3:
         this.fragment.onLockClick(view);
         return;
      // Any value outside 0 to 3, negatives included, falls through to onUnlockClick.
      default:
         this.fragment.onUnlockClick(view);
      }
   }
}
