/*
 * Supplies TripPlanConverter instances. Six providers are stored at construction: an activity,
 * trip time calculation, step instruction formatting, map overlay building, path decoding and
 * colors. get() resolves each one and passes the results, in that order, through newInstance to
 * the TripPlanConverter constructor. newInstance can also be called directly when all six objects
 * are already at hand.
 */
package com.ixnonia.android.rider.data.converter;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.tripplanner.intrip.TripInstructionFormatter;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.MapOverlayBuilder;
import com.ixnonia.android.rider.util.PathDecoder;
import com.ixnonia.android.rider.util.TripTimeCalculator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripPlanConverter_Factory implements Factory<TripPlanConverter> {
  /**
   * The converter receives a BaseActivity from this provider, so each instance is tied to the
   * activity the provider returns at get() time.
   */
  private final Provider<BaseActivity> activityProvider;

  private final Provider<TripTimeCalculator> tripPlanTimeUtilsProvider;

  private final Provider<TripInstructionFormatter> stepInstructionUtilProvider;

  private final Provider<MapOverlayBuilder> mapUtilsProvider;

  private final Provider<PathDecoder> polyUtilProvider;

  private final Provider<ColorResolver> colorUtilsProvider;

  public TripPlanConverter_Factory(Provider<BaseActivity> activityProvider,
      Provider<TripTimeCalculator> tripPlanTimeUtilsProvider,
      Provider<TripInstructionFormatter> stepInstructionUtilProvider,
      Provider<MapOverlayBuilder> mapUtilsProvider, Provider<PathDecoder> polyUtilProvider,
      Provider<ColorResolver> colorUtilsProvider) {
    this.activityProvider = activityProvider;
    this.tripPlanTimeUtilsProvider = tripPlanTimeUtilsProvider;
    this.stepInstructionUtilProvider = stepInstructionUtilProvider;
    this.mapUtilsProvider = mapUtilsProvider;
    this.polyUtilProvider = polyUtilProvider;
    this.colorUtilsProvider = colorUtilsProvider;
  }

  public static TripPlanConverter_Factory create(Provider<BaseActivity> activityProvider,
      Provider<TripTimeCalculator> tripPlanTimeUtilsProvider,
      Provider<TripInstructionFormatter> stepInstructionUtilProvider,
      Provider<MapOverlayBuilder> mapUtilsProvider, Provider<PathDecoder> polyUtilProvider,
      Provider<ColorResolver> colorUtilsProvider) {
    return new TripPlanConverter_Factory(activityProvider, tripPlanTimeUtilsProvider, stepInstructionUtilProvider, mapUtilsProvider, polyUtilProvider, colorUtilsProvider);
  }

  /**
   * Parameters reach the TripPlanConverter constructor by position, so adding or reordering one
   * here must be matched in get() and in the constructor.
   */
  public static TripPlanConverter newInstance(BaseActivity activity,
      TripTimeCalculator tripPlanTimeUtils, TripInstructionFormatter stepInstructionUtil,
      MapOverlayBuilder mapUtils, PathDecoder polyUtil, ColorResolver colorUtils) {
    return new TripPlanConverter(activity, tripPlanTimeUtils, stepInstructionUtil, mapUtils, polyUtil, colorUtils);
  }

  @Override
  public TripPlanConverter get() {
    // Reads every provider once per call, left to right, and builds a new converter. Any sharing
    // of a helper comes only from the providers.
    return newInstance(activityProvider.get(), tripPlanTimeUtilsProvider.get(), stepInstructionUtilProvider.get(), mapUtilsProvider.get(), polyUtilProvider.get(), colorUtilsProvider.get());
  }
}
