/*
 * Restores a value under the fixed key "pausable_state" and sets up an effect tied to that key's
 * ClosedState.Entry. On the first composition it checks that the registry can save the key, then
 * creates and remembers the entry. Later passes reuse the remembered entry. The entry's value and
 * the StateHolderProvider go to StateRestorer.restore, whose result is returned. The groups opened
 * here must close in reverse order.
 */
package app.feedback.presenters;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import restore.StateRestorer;

import runtime.Composer;
import runtime.EffectRunner;

import saveable.SaveSupport;
import saveable.SavedStateHolder;

public final class PausableStateSaver implements Function2 {
   public final ClosedState state;
   public final StateHolderProvider provider;

   public PausableStateSaver(ClosedState state, StateHolderProvider provider) {
      this.state = state;
      this.provider = provider;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      Composer composer = (Composer) composerArg;
      ((Number) changed).intValue();
      // Three replaceable groups open here and in the next two steps. The innermost closes right
      // after the entry lookup, and the other two close just before the return.
      composer.startReplaceableGroup(-926167146);
      ClosedState state = this.state;
      StateHolderProvider provider = this.provider;
      composer.startReplaceableGroup(-1718698821);
      composer.startReplaceableGroup(1217844537);
      Object entryValue = composer.rememberedValue();
      Composer.Companion.getClass();
      Composer.Markers.EmptyMarker empty = Composer.Markers.Empty;
      // Only an empty slot creates an entry, so the same entry survives recompositions.
      if (entryValue == empty) {
         SavedStateHolder registry = state.registry;
         // A null registry passes the check. Only a registry that refuses the key throws
         // IllegalArgumentException, and in that case no entry is remembered.
         if (registry != null ? !registry.canBeSaved("pausable_state") : false) {
            String message = new StringBuilder("Type of the key ").append((Object) "pausable_state")
                  .append(" is not supported. On Android you can only use types which can be stored inside the Bundle.")
                  .toString();
            throw new IllegalArgumentException(message.toString());
         }
         entryValue = state.new Entry("pausable_state");
         composer.updateRememberedValue(entryValue);
      }
      ClosedState.Entry entry = (ClosedState.Entry) entryValue;
      composer.endReplaceableGroup();
      // The entry's current value is wrapped by SaveSupport.Companion.of before restoring.
      Object result = StateRestorer.restore(SaveSupport.Companion.of(entry.value), provider, composer);
      Unit unit = Unit.INSTANCE;
      composer.startReplaceableGroup(1217858743);
      // Single | is used so that all three composer.changed calls run and record their inputs,
      // which || could cut short. The effect is rebuilt when the state, key or entry changed, or
      // when nothing is remembered yet.
      boolean anyChanged = composer.changed(state) | composer.changed("pausable_state") | composer.changed(entry);
      Object effect = composer.rememberedValue();
      if (anyChanged || effect == empty) {
         effect = new SaveableEntryEffect(entry, state, "pausable_state");
         composer.updateRememberedValue(effect);
      }
      Function1 function = (Function1) effect;
      composer.endReplaceableGroup();
      // The remembered function goes to EffectRunner.runEffect with Unit as its first argument.
      EffectRunner.runEffect(unit, function, composer);
      composer.endReplaceableGroup();
      composer.endReplaceableGroup();
      // The restored value is returned only after the two outer groups opened above are closed.
      return result;
   }
}
