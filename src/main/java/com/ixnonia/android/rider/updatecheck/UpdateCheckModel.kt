/*
 * Builds one Single that compares the installed version code with the updated version from
 * UpdateApi. It emits true only when the installed code is lower, and false on any error.
 */
package com.ixnonia.android.rider.updatecheck

import api.UpdateApi
import com.ixnonia.android.rider.base.BaseModel
import app.di.FeatureScope
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import javax.inject.Named

@FeatureScope
class UpdateCheckModel @Inject constructor(
    updateApi: UpdateApi,
    @Named("versionCode") versionCode: Int
) : BaseModel() {
    private val updateAvailable: Single<Boolean>

    init {
        // Example: installed 41 and updated 42 gives true; 42 and 42 gives false.
        val updateChecker = updateApi.updateNeeded()
            .map { versionCode < it.appUpdate.updatedVersion }
            .onErrorResumeNext { Single.just<Boolean>(false) }
        updateAvailable = updateChecker
    }

    fun getUpdateAvailable(): Single<Boolean> {
        return updateAvailable
    }
}
