// Piece of AnnouncementsPresenter2. What waits here, and why:
// - the agency-preferences button's tap: it opens the agency preferences screen, which is not
//   built yet (Navigator.openAgencyPreferences waits in util/Navigator.2.kt). The block belongs at
//   the end of AnnouncementsPresenter2.createSubscription.
package com.ixnonia.android.rider.announcements

import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsEvent.ALERTS_AGENCY_PREFERENCES_BUTTON_PRESSED

        // RxBinding click observables must be subscribed on the main thread. The analytics event
        // is logged before the preferences screen opens.
        view.agencyPreferencesButtonTapped
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { logger.logEvent(ALERTS_AGENCY_PREFERENCES_BUTTON_PRESSED) }
            .subscribe { activityLaunchUtils.openAgencyPreferences() }
            .addTo(this)
