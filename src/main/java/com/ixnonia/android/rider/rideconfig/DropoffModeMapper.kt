/*
 * Turns every Unit emission into PudoSearchParams.FieldType.DROPOFF regardless of input, so a
 * plain signal stream selects the DROPOFF field.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.pudosearch.PudoSearchParams
import io.reactivex.rxjava3.functions.Function
import kotlin.Unit

internal object DropoffModeMapper: Function<Unit, PudoSearchParams.FieldType> {
    override fun apply(it: Unit): PudoSearchParams.FieldType {
        return PudoSearchParams.FieldType.DROPOFF
    }
}
