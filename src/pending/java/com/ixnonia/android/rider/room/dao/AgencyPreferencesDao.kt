package com.ixnonia.android.rider.room.dao

import models.AgencyAlertsState
import models.AgencyInfo
import models.AgencyPreference
import models.toAgencyInfo

import androidx.annotation.Keep

import io.reactivex.rxjava3.core.Observable

@Keep
interface AgencyPreferencesDao {

    fun loadAll(): Observable<List<AgencyPreference>>

    fun insertAll(preferences: List<AgencyPreference>)

    /**
     * Deleting first leaves only the given agencyIds. updateAgencyInfo runs last so every listed
     * agency ends with the given info, whether it was just inserted or already existed.
     */
    fun upsertAll(preferences: List<AgencyPreference>) {
        this.deleteExtraAgencies(preferences.map { it.agencyId })
        this.insertAll(preferences)
        this.updateAgencyInfo(preferences.map { it.toAgencyInfo() })
    }

    fun getAgencyPreference(agencyId: String): Observable<AgencyPreference>

    fun updateAgencyPreference(preference: AgencyPreference)

    fun setAgencyVisibility(agencyId: String, isVisible: Boolean)

    fun setAgencyAlertsState(agencyId: String, alertsState: AgencyAlertsState)

    fun updateAgencyInfo(agencies: List<AgencyInfo>)

    fun updateAllAgencies(agencies: List<AgencyPreference>)

    fun deleteExtraAgencies(agencyIds: List<String>)
}
