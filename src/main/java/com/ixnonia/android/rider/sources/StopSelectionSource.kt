/*
 * selectStop feeds a replay subject, so each new subscriber to distinctSelections receives the
 * whole selection history before live selections. StopIdAndName is the value carried through it
 * and can be written to a Parcel.
 */
package com.ixnonia.android.rider.sources

import android.os.Parcel
import android.os.Parcelable
import app.di.FeatureScope
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.ReplaySubject
import javax.inject.Inject

/**
 * Holds the stops the user selects and emits them, skipping a repeat of the same stop.
 */
@FeatureScope
class StopSelectionSource @Inject constructor() {
    /**
     * The replay subject has no size limit, so every selection is kept for as long as this object
     * lives.
     */
    private val stopSelections = ReplaySubject.create<StopIdAndName>()
    val distinctSelections: Observable<StopIdAndName> = stopSelections.distinctUntilChanged()

    fun selectStop(stopIdAndName: StopIdAndName) = stopSelections.onNext(stopIdAndName)

    data class StopIdAndName(
            val id: Int,
            val rawStopId: Int,
            val name: String,
    ) : Parcelable {
        override fun describeContents() = 0

        // The field order here must match the reads in createFromParcel: id, then rawStopId, then
        // name.
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(id)
            writeInt(rawStopId)
            writeString(name)
        }

        class StopIdAndNameCreator : Parcelable.Creator<StopIdAndName> {
            override fun createFromParcel(parcel: Parcel): StopIdAndName {
               return StopIdAndName(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<StopIdAndName?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is where the Parcelable mechanism
             * looks it up by name.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<StopIdAndName> = StopIdAndNameCreator()
        }
    }
}
