/*
 * Gets rendered view models and supplies the tap stream that opens alerts.
 */
package com.ixnonia.android.rider.servicealertcheeto

import io.reactivex.rxjava3.core.Observable

interface ServiceAlertCheetoView {
    fun render(viewModel: ServiceAlertCheetoViewModel)

    val taps: Observable<Unit>
}
