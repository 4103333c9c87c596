/*
 * Adapts a no-argument sign-in success callback: invoke casts the held fragment to HomeFragment
 * when action is 0, otherwise to HomeLockedFragment, and calls its onSignInSuccess.
 */
package com.obvelia.details.fragments;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DataViewProvider implements Function0 {
   // 0 for HomeFragment, anything else for HomeLockedFragment.
   public final int action;
   public final Fragment fragment;

   public DataViewProvider(Fragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      switch(this.action) {
      case 0:
         ((HomeFragment) this.fragment).onSignInSuccess();
         break;
      default:
         ((HomeLockedFragment) this.fragment).onSignInSuccess();
      }
      return Unit.INSTANCE;
   }
}
