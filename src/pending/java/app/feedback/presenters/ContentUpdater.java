/*
 * Recomposition callback that calls listener.update with the modifier and flags captured at
 * construction. The changed argument passed to invoke is only cast to Integer, and the flags
 * always come from the stored value.
 */
package app.feedback.presenters;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ChangedFlagsKt;
import runtime.Composer;

public final class ContentUpdater implements Function2 {
   public final GeocodeListener listener;
   public final androidx.compose.ui.d_2.a_2 modifier;
   /**
    * These are the caller's flags, kept for every later invoke.
    */
   public final int changed;

   public ContentUpdater(GeocodeListener listener, androidx.compose.ui.d_2.a_2 modifier, int changed) {
      this.listener = listener;
      this.modifier = modifier;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).getClass();
      // ORing 1 sets the lowest bit before updateChangedFlags runs. For example, a stored 4 is
      // passed as 5.
      int flags = ChangedFlagsKt.updateChangedFlags(this.changed | 1);
      this.listener.update(this.modifier, composer, flags);
      return Unit.INSTANCE;
   }
}
