/*
 * Describes where a pickup or dropoff place search was opened from, plus an optional request code,
 * and carries both across a parcel. Each search source works out its own hint string from its
 * data, so the hint is recomputed after unparceling instead of being stored.
 */
package com.ixnonia.android.rider.pudosearch

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.annotation.StringRes
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandService
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class PudoSearchParams(
  val searchSource: SearchSource,
  val requestCode: Int? = null
) : Parcelable {

  /**
   * Sealed, so code that reads hintTextRes or checks the subtype (as the presenter does for
   * RideConfig) deals with a closed set of sources.
   */
  sealed class SearchSource : Parcelable {
    @get:StringRes internal abstract val hintTextRes: Int

    @Parcelize
    data class TripOptions(private val fieldType: FieldType) : SearchSource() {
      // Derived from fieldType, so it is not written to the parcel.
      @IgnoredOnParcel
      override val hintTextRes =
        when (fieldType) {
          FieldType.PICKUP -> R.string.search_pickup
          FieldType.DROPOFF -> R.string.search_dropoff
        }
    }

    @Parcelize
    data class RideConfig(
      val agencyName: String,
      val agencyLongName: String,
      val service: OnDemandService,
      val fieldType: FieldType
    ) : SearchSource() {
      /**
       * As in TripOptions, the hint follows fieldType and is rebuilt from it after unparceling.
       */
      @IgnoredOnParcel
      override val hintTextRes =
        when (fieldType) {
          FieldType.PICKUP -> R.string.ride_config_pickup_hint
          FieldType.DROPOFF -> R.string.ride_config_dropoff_hint
        }
    }

    @Parcelize
    class DefaultSource : SearchSource() {
      @IgnoredOnParcel
      override val hintTextRes = R.string.search_hint
    }
  }

  enum class FieldType {
    PICKUP,
    DROPOFF
  }
}
