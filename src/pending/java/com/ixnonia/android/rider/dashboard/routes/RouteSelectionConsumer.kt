/*
 * Shows the voting location bottom sheet dialog on the routes view for each emitted dialog view
 * model.
 */
package com.ixnonia.android.rider.dashboard.routes

import io.reactivex.rxjava3.functions.Consumer

internal class RouteSelectionConsumer(private val view: RoutesView) : Consumer<VotingLocationDialogViewModel> {

    override fun accept(dialogViewModel: VotingLocationDialogViewModel) {
        view.showVotingLocationBottomSheetDialog(dialogViewModel)
    }
}
