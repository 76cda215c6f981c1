/*
 * Provides agency info as a cold Observable. For each subscription it reads the bundled
 * agency_info.json asset through a weakly held Context, decodes it with kotlinx.serialization,
 * emits one AgencyInfo and then completes.
 */
package com.ixnonia.android.rider.agencyinfo

import android.content.Context
import com.ixnonia.android.rider.util.readAssetText
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import kotlinx.serialization.json.Json
import java.lang.ref.WeakReference
import javax.inject.Inject

class AgencyInfoSource @Inject constructor(
    private val contextRef: WeakReference<Context>
) {
    /**
     * Observable.create delays loading until someone subscribes, and every subscriber triggers its
     * own read and decode.
     */
    val agencyInfo: Observable<AgencyInfo> = Observable.create { emitter ->
        loadAgencyInfo(emitter)
    }

    private fun loadAgencyInfo(emitter: ObservableEmitter<AgencyInfo>) {
        val assetManager = contextRef.get()?.assets
        // If the Context has already been garbage collected, no asset is read and an empty string
        // is decoded instead.
        val agencyInfoJson = assetManager?.let { it.readAssetText("agency_info.json") } ?: ""
        // Decodes the bundled JSON asset into an AgencyInfo
        emitter.onNext(
            Json.decodeFromString(
                AgencyInfo.serializer(),
                agencyInfoJson
            )
        )
        emitter.onComplete()
    }
}
