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
      // Actions 0 to 3 call the wifi, help, payment and lock handlers. 4 and any other value call
      // the unlock handler.
      switch(this.action) {
      case 0:
         HomeLockedFragment.onWifiClick$lambda$1(this.fragment, view);
         return;
      case 1:
         HomeLockedFragment.onHelpClick$lambda$2(this.fragment, view);
         return;
      case 2:
         HomeLockedFragment.onPaymentClick$lambda$3(this.fragment, view);
         return;
      case 3:
         HomeLockedFragment.onLockClick$lambda$4(this.fragment, view);
         return;
      default:
         HomeLockedFragment.onUnlockClick$lambda$5(this.fragment, view);
      }
   }
}
