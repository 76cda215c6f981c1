/*
 * Passes each view model from the stream to the view's render method.
 */
package com.ixnonia.android.rider.servicealertcheeto

import io.reactivex.rxjava3.functions.Consumer

class ViewModelConsumer(private val view: ServiceAlertCheetoView) : Consumer<ServiceAlertCheetoViewModel> {
    override fun accept(viewModel: ServiceAlertCheetoViewModel) {
        view.render(viewModel)
    }

}
