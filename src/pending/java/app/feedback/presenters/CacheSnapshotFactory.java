/*
 * Produces a StateSnapshot over a LinkedHashMap that is never given any entries. MapUtils.prepare
 * runs first, then the map passes through MapUtils.optimizeReadOnly before it is wrapped.
 */
package app.feedback.presenters;

import java.util.LinkedHashMap;

import kotlin.collections.EmptyIterator;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function0;

import maps.MapSizing;
import maps.MapUtils;

import runtime.Provider;

import state.StateSnapshot;

public final class CacheSnapshotFactory implements Function0 {
   // Builds a snapshot over an empty read-only map.
   @Override
   public final Object invoke() {
      Provider provider = state.Defaults.provider;
      MapUtils.prepare();
      // The capacity is sized for zero entries because nothing is ever put into this map.
      LinkedHashMap map = new LinkedHashMap<>(MapSizing.capacityFor(0));
      EmptySet.INSTANCE.getClass();
      EmptyIterator.INSTANCE.getClass();
      LinkedHashMap optimized = MapUtils.optimizeReadOnly(map);
      return new StateSnapshot(optimized);
   }
}
