/*
 * Declares the read, update, delete and insert operations for per-agency selected states, with
 * reads returned as a Flowable. The nested helper replaces the stored states with one delete
 * followed by one insert.
 */
package com.ixnonia.android.rider.room.dao

import androidx.annotation.Keep
import com.ixnonia.android.rider.room.entities.AgencySelectedState
import io.reactivex.rxjava3.core.Flowable

@Keep
interface AgencySelectedStatesDao {

    fun loadAll(): Flowable<List<AgencySelectedState>>

    fun updateAgencies(agencies: List<AgencySelectedState>)

    fun updateAgencySelectedState(agency: AgencySelectedState)

    fun deleteAgencies()

    fun insertAgencies(agencies: List<AgencySelectedState>)

    object AgencyStatesReplacer {
        // Replaces all stored states with the given ones.
        @JvmStatic
        fun replaceAgencies(agencySelectedStatesDao: AgencySelectedStatesDao, selectedStates: List<AgencySelectedState>) {
            // Deleting must come first, because the insert that follows is what leaves the given
            // states in place.
            agencySelectedStatesDao.deleteAgencies()
            agencySelectedStatesDao.insertAgencies(selectedStates)
        }
    }
}
