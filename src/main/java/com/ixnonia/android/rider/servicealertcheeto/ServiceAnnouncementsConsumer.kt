/*
 * Opens the service alerts screen with each list it receives. Lists of fixed-route alerts arrive
 * here because List is covariant.
 */
package com.ixnonia.android.rider.servicealertcheeto

import com.ixnonia.android.rider.data.ServiceAnnouncement
import com.ixnonia.android.rider.util.Navigator
import io.reactivex.rxjava3.functions.Consumer

class ServiceAnnouncementsConsumer(private val navigator: Navigator) :
    Consumer<List<ServiceAnnouncement>> {
    override fun accept(announcements: List<ServiceAnnouncement>) {
        navigator.openServiceAlerts(announcements)
    }

}
