/*
 * Inflates the agency page and rebuilds its checkbox list on each OnboardingViewModel. It reports
 * row taps and search edits as streams for a presenter to subscribe to.
 */
package com.ixnonia.android.rider.onboarding.agencyselection

import android.app.Activity
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.onboarding.OnboardingAgency
import com.ixnonia.android.rider.onboarding.OnboardingViewModel
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The agency page of onboarding: a search field and one checkable row per agency.
 */
class AgencySelectionView(activity: Activity) : FrameLayout(activity) {
    private val subheading: TextView
    private val searchEditText: EditText
    private val agencyList: LinearLayout
    /**
     * Taps go through this subject, so agencyTapped exists before any row does and stays the same
     * stream while bindViewModel replaces the rows.
     */
    private val agencyTaps = PublishSubject.create<OnboardingAgency>()

    /**
     * Runs before the property initializers below it; searchTextChanged reads searchEditText,
     * which is only assigned here.
     */
    init {
        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child.
        LayoutInflater.from(activity).inflate(R.layout.onboarding_layout_select_agency, this, true)
        subheading = findViewById(R.id.subheading)
        searchEditText = findViewById(R.id.search_edit_text)
        agencyList = findViewById(R.id.agency_list)
    }

    val agencyTapped: Observable<OnboardingAgency> = agencyTaps

    /** Each edit of the search field; the text already there when subscribing is left out. */
    val searchTextChanged: Observable<String> =
        searchEditText.textChanges().skipInitialValue().map { it.toString() }

    fun bindViewModel(viewModel: OnboardingViewModel) {
        subheading.text = viewModel.agencySelectionSubheadingText
        // Without this, each bind would add a second copy of every row.
        agencyList.removeAllViews()
        viewModel.agencies.forEach { agency ->
            agencyList.addView(CheckBox(context).apply {
                text = context.getString(R.string.onboarding_agency_row, agency.displayName, agency.distance)
                // A tap also toggles the box locally, so it shows the new state until the next
                // bind sets it from the view model.
                isChecked = agency.isSelected
                // Emits the agency as it was bound, with the isSelected it had then.
                setOnClickListener { agencyTaps.onNext(agency) }
            })
        }
    }
}
