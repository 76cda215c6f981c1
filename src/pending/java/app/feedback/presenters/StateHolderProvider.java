/*
 * Reads the current FormState from a StateSource inside its own replaceable group and returns it
 * as the invoke result. PausableStateSaver uses it as the provider handed to StateRestorer.
 */
package app.feedback.presenters;

import form.FormState;

import kotlin.jvm.functions.Function2;

import runtime.Composer;

import source.StateSource;

public final class StateHolderProvider implements Function2 {
   public final StateSource<FormState> source;

   public StateHolderProvider(StateSource<FormState> source) {
      this.source = source;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      Composer composer = (Composer) composerArg;
      ((Number) changed).intValue();
      composer.startReplaceableGroup(-1874448198);
      // The source is read with changed 0, whatever flags the caller passed.
      FormState formState = this.source.get(composer, 0);
      composer.endReplaceableGroup();
      return formState;
   }
}
