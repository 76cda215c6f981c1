package com.ixnonia.android.rider.room.dao

import androidx.annotation.Keep
import com.ixnonia.android.rider.room.entities.AgencyAlertsState
import com.ixnonia.android.rider.room.entities.AgencyInfo
import com.ixnonia.android.rider.room.entities.AgencyPreference
import com.ixnonia.android.rider.room.entities.toAgencyInfo

import io.reactivex.rxjava3.core.Observable

@Keep
interface AgencyPreferencesDao {

    fun loadAll(): Observable<List<AgencyPreference>>

    fun insertAll(preferences: List<AgencyPreference>)

    /**
     * Deleting first leaves only the given agencies. updateAgencyInfo runs last so every listed
     * agency ends with the given info, whether it was just inserted or already existed.
     */
    fun updateAllAgencies(preferences: List<AgencyPreference>) {
        this.deleteExtraAgencies(preferences.map { it.agencyName })
        this.insertAll(preferences)
        this.updateAgencyInfo(preferences.map { it.toAgencyInfo() })
    }

    fun getAgencyPreference(agencyName: String): Observable<AgencyPreference>

    fun updateAgencyPreference(preference: AgencyPreference)

    fun setAgencyVisibility(agencyName: String, visible: Boolean)

    fun setAgencyAlertsState(agencyName: String, alertsState: AgencyAlertsState)

    fun updateAgencyInfo(agencies: List<AgencyInfo>)

    fun deleteExtraAgencies(agencyNamesToKeep: List<String>)
}
