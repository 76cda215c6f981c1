/*
 * Shows a bottom sheet with a transit agency's title and up to three contact buttons (web page,
 * phone, email). Each button tap becomes an emission on a matching RxJava stream, and then the
 * sheet closes. showSheet builds the dialog from AgencyContactSheetParams on first use and caches
 * it, and dismiss drops the cache so the next showSheet builds a new one. Subscribers must attach
 * to urlClicks, phoneClicks or emailClicks before a tap, since a PublishSubject passes on only
 * values emitted after subscription.
 */
package com.ixnonia.android.rider.card.ondemand

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.data.UrlAndColor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference

class AgencyContactSheet(private val contextRef: WeakReference<Context>) {

    /**
     * Cached dialog, set by showSheet and cleared only by dismiss(). While it is set, showSheet
     * shows it again without applying the params it is given.
     */
    private var bottomSheet: BottomSheetDialog? = null

    private val urlSubject = PublishSubject.create<UrlAndColor>()
    /**
     * Upcast so callers get a stream they can subscribe to but cannot push into without casting
     * back; the phone and email streams below follow the same pattern.
     */
    val urlClicks = urlSubject as Observable<UrlAndColor>

    private val phoneSubject = PublishSubject.create<String>()
    val phoneClicks = phoneSubject as Observable<String>

    private val emailSubject = PublishSubject.create<String>()
    val emailClicks = emailSubject as Observable<String>

    fun dismiss() {
        bottomSheet?.dismiss()
        // Clearing the reference is what makes the next showSheet build a fresh dialog from its
        // new params.
        bottomSheet = null
    }

    fun showSheet(params: AgencyContactSheetParams) {
        // If the context has already been collected, nothing is shown and nothing is cached.
        contextRef.get()?.let { context ->
            (
                    bottomSheet
                        ?: BottomSheetDialog(context).apply {
                            // Each button's visibility always comes from params, but a click
                            // listener is attached only when the matching action is non-null, so a
                            // visible button whose action is null does nothing when tapped.
                            setContentView(R.layout.bottom_sheet_on_demand_agency)

                            findViewById<TextView>(R.id.bottom_sheet_on_demand_title)?.let { title ->
                                title.text = params.titleText
                            }

                            findViewById<Button>(R.id.visit_agency_webpage_button)?.let { visitSiteButton ->
                                visitSiteButton.visibility = params.urlActionVisibility
                            }

                            params.urlAction?.let { url ->
                                findViewById<Button>(R.id.visit_agency_webpage_button)?.let { visitAgencyWebPageButton ->
                                    visitAgencyWebPageButton.setOnClickListener { onUrlClicked(url, this, it) }
                                }
                            }

                            findViewById<Button>(R.id.call_agency_button)?.let { phoneButton ->
                                phoneButton.visibility = params.phoneActionVisibility
                            }

                            params.phoneAction?.let { phone ->
                                findViewById<Button>(R.id.call_agency_button)?.let { callAgencyButton ->
                                    callAgencyButton.setOnClickListener { onPhoneClicked(phone, this, it) }
                                }
                            }

                            findViewById<Button>(R.id.email_agency_button)?.let { emailButton ->
                                emailButton.visibility = params.emailActionVisibility
                            }

                            params.emailAction?.let { email ->
                                findViewById<Button>(R.id.email_agency_button)?.let { emailAgencyButton ->
                                    emailAgencyButton.setOnClickListener { onEmailClicked(email, this, it) }
                                }
                            }
                        }
                    )
                .apply {
                    show()
                    // Stored after show() so later calls reuse this dialog instead of inflating
                    // the layout again.
                    bottomSheet = this
                }
        }

    }

    /**
     * Emits to subscribers before closing the given dialog. The bottomSheet reference stays set,
     * so a later showSheet shows this same dialog again.
     */
    private fun onUrlClicked(url: UrlAndColor, sheet: BottomSheetDialog, view: View) {
        urlSubject.onNext(url)
        sheet.dismiss()
    }

    private fun onPhoneClicked(phone: String, sheet: BottomSheetDialog, view: View) {
        phoneSubject.onNext(phone)
        sheet.dismiss()
    }

    private fun onEmailClicked(email: String, sheet: BottomSheetDialog, view: View) {
        emailSubject.onNext(email)
        sheet.dismiss()
    }

    /**
     * Carries the title, the three optional actions and one View visibility constant per button.
     * The getters expose the private constructor values under the names that showSheet reads.
     */
    data class AgencyContactSheetParams(
        private val title: String,
        private val urlAndColor: UrlAndColor?,
        private val phone: String?,
        private val email: String?,
        private val visitSiteVisibility: Int,
        private val phoneVisibility: Int,
        private val emailVisibility: Int
    ) {

        val titleText: String get() = title
        val urlAction: UrlAndColor? get() = urlAndColor
        val urlActionVisibility: Int get() = visitSiteVisibility

        val phoneAction: String? get() = phone
        val phoneActionVisibility: Int get() = phoneVisibility

        val emailAction: String? get() = email
        val emailActionVisibility: Int get() = emailVisibility
    }
}
