/*
 * Builds alert dialogs from a weakly held context, so if that context has been reclaimed nothing
 * is shown and no event is sent. Button handlers push OnboardingEvent values into one shared
 * subject, and the presenter observes that subject to move on to route setup.
 */
package com.ixnonia.android.rider.onboarding

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.util.LocalizedFormatter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Shows the dialogs that confirm setting a favorite agency and skipping the selection of agencies, and publishes
 * the user's choice through [events].
 */
class OnboardingDialogHelper @Inject constructor(
    private val contextRef: WeakReference<Context>,
    private val stringFormatUtils: LocalizedFormatter
) {

    /**
     * A PublishSubject keeps no history, so an observer gets only the events raised after it
     * subscribes; a listener must subscribe before any dialog button can be pressed.
     */
    private val eventSubject = PublishSubject.create<OnboardingEvent>()

    /**
     * Exposed typed as a plain Observable, so callers listen through this property rather than
     * pushing events.
     */
    val events: Observable<OnboardingEvent> = eventSubject

    fun showFavoriteDialog(agencyName: String) {
        // Yes publishes NEXT_SET_FAVORITE and Cancel publishes NEXT_NO_FAVORITE, while the neutral
        // button only closes the dialog and publishes nothing.
        contextRef.get()?.let { c ->
            AlertDialog.Builder(c)
                .setTitle(R.string.rider_favorite_agency_title)
                .setMessage(stringFormatUtils.getFormattedString(R.string.rider_favorite_agency_message, agencyName))
                .setPositiveButton(R.string.rider_yes) { _, _ -> eventSubject.onNext(OnboardingEvent.NEXT_SET_FAVORITE) }
                .setNeutralButton(R.string.rider_yes_generic) { _, _ -> }
                .setNegativeButton(R.string.rider_cancel) { _, _ -> eventSubject.onNext(OnboardingEvent.NEXT_NO_FAVORITE) }
                .show()
        }
    }

    fun showSkipDialog() {
        // Only the Skip button publishes SKIP_AGENCY_SELECTION; the other button closes the dialog
        // and publishes nothing.
        contextRef.get()?.let { c ->
            AlertDialog.Builder(c)
                .setTitle(R.string.rider_skip_onboarding_title)
                .setMessage(R.string.rider_skip_onboarding_message)
                .setPositiveButton(R.string.rider_yes_generic) { _, _ -> }
                .setNegativeButton(R.string.rider_skip) { _, _ -> eventSubject.onNext(OnboardingEvent.SKIP_AGENCY_SELECTION) }
                .show()
        }
    }
}
