/*
 * Adapts a sign-in failure callback: invoke casts its single argument to Exception and passes it
 * to the static onSignInFailure of HomeFragment or HomeLockedFragment, chosen by action, then
 * returns Unit.
 */
package com.obvelia.details.fragments;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DataViewErrorHandler implements Function1 {
   // 0 for HomeFragment, anything else for HomeLockedFragment.
   public final int action;

   public DataViewErrorHandler(int action) {
      this.action = action;
   }

   @Override
   public final Object invoke(Object error) {
      switch(this.action) {
      case 0:
         HomeFragment.onSignInFailure((Exception)error);
         break;
      default:
         HomeLockedFragment.onSignInFailure((Exception)error);
      }
      return Unit.INSTANCE;
   }
}
