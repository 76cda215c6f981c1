/*
 * Holds composable lambdas that render the single-row and list sample screens.
 */
package com.ixnonia.android.rider.agencypreferencedetail

import androidx.compose.runtime.Composable

object AgencyPreferenceComposables {
    val singleItemLambda = @Composable {
        AgencyPreferenceSingleItemLambda.Content()
    }

    val listLambda = @Composable {
        AgencyPreferenceListLambda.Content()
    }
}
