/*
 * Shows the feedback screen: a form with a feedback-type spinner, an agency-or-service spinner and
 * a next button, plus a confirmation message. bindViewModel pushes a whole FeedbackViewModel onto
 * the views, and the public observables send toolbar, spinner and button events back to the
 * caller. The next button's bottom margin follows the window's bottom inset.
 */
package com.ixnonia.android.rider.feedback

import android.app.Activity
import android.view.ViewGroup
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.itemSelections
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DrawableUtils
import com.ixnonia.android.rider.util.mapNonNull
import com.ixnonia.android.rider.util.setInsetsListener
import app.di.FeatureScope
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

@FeatureScope
class FeedbackView @Inject constructor(
  activity: Activity,
  private val colorUtils: ColorResolver,
  drawableUtils: DrawableUtils
) : ConstraintLayout(activity) {
  /**
   * The layout must be inflated in this first init block, because initializers and init blocks run
   * in declaration order and the findViewById lookups below need the inflated children; if it ran
   * later, those lookups would return null.
   */
  init {
    inflate(activity, R.layout.view_feedback, this)
  }

  private val toolbar = findViewById<Toolbar>(R.id.toolbar)
  private val formTitle = findViewById<TextView>(R.id.feedback_form_title_text)
  private val formSubtitle = findViewById<TextView>(R.id.feedback_form_subtitle_text)
  private val formDescription = findViewById<TextView>(R.id.feedback_form_description_group)
  private val feedbackTypeSpinner = findViewById<Spinner>(R.id.feedback_type_spinner)
  private val agencyOrServiceLabel = findViewById<TextView>(R.id.agency_or_service_label_text)
  private val agencyOrServiceHint = findViewById<TextView>(R.id.agency_or_service_hint_text)
  private val agencyOrServiceSpinner = findViewById<Spinner>(R.id.agencyOrService_spinner)
  private val nextButton = findViewById<Button>(R.id.next_button)
  private val confirmationTitle = findViewById<TextView>(R.id.feedback_confirmation_title_text)
  private val confirmationSubtitle =
    findViewById<TextView>(R.id.feedback_confirmation_subtitle_text)
  private val agencyOrServiceAdapter = AgencyOrServiceOptionsAdapter(context)
  /**
   * The margin from the layout is read once, so each inset update adds to this original value
   * instead of stacking on the previous result.
   */
  private val nextButtonBaseBottomMargin =
    (nextButton.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin

  init {
    toolbar.title = activity.title
    val defaultColor = colorUtils.getDefaultColorGroup().primary
    toolbar.navigationIcon = drawableUtils.newBuilder(R.drawable.ic_arrow_back_grey600)
      .tint(defaultColor)
      .getDrawable()
    toolbar.setTitleTextColor(defaultColor)

    feedbackTypeSpinner.adapter = FeedbackTypeAdapter(context)
    agencyOrServiceSpinner.adapter = agencyOrServiceAdapter

    // Each inset update is passed to applyBottomInset, which moves the next button clear of the
    // bottom inset.
    setInsetsListener { applyBottomInset(it) }
  }

  /**
   * All view state comes from the given view model on each call, so calling it again with a new
   * snapshot replaces what was shown before.
   */
  fun bindViewModel(viewModel: FeedbackViewModel) {
    formTitle.visibility = viewModel.formGroupVisibility
    formSubtitle.visibility = viewModel.formGroupVisibility
    formDescription.visibility = viewModel.formGroupVisibility
    feedbackTypeSpinner.visibility = viewModel.formGroupVisibility
    agencyOrServiceLabel.visibility = viewModel.formGroupVisibility
    agencyOrServiceSpinner.visibility = viewModel.formGroupVisibility
    agencyOrServiceHint.visibility = viewModel.formGroupVisibility
    nextButton.visibility = viewModel.formGroupVisibility
    formSubtitle.text = viewModel.formSubtitle
    confirmationTitle.visibility = viewModel.confirmationGroupVisibility
    confirmationSubtitle.visibility = viewModel.confirmationGroupVisibility
    confirmationSubtitle.text = viewModel.confirmationSubtitle
    agencyOrServiceHint.text = viewModel.agencyOrServiceHintText
    // These three views were already set from formGroupVisibility above; this later assignment
    // overrides that value, so agencyOrServiceVisibility decides whether they are shown.
    agencyOrServiceLabel.visibility = viewModel.agencyOrServiceVisibility
    agencyOrServiceSpinner.visibility = viewModel.agencyOrServiceVisibility
    agencyOrServiceHint.visibility = viewModel.agencyOrServiceVisibility
    agencyOrServiceAdapter.setOptions(viewModel.agenciesOrServiceOptions)
    nextButton.isEnabled = viewModel.nextButtonEnabled
    // A disabled button is also dimmed to 45% opacity, so it looks inactive as well as ignoring
    // taps.
    nextButton.alpha = if (viewModel.nextButtonEnabled) 1.0f else 0.45f
  }

  val onNavigationItemTapped: Observable<Unit>
    get() {
      return toolbar.navigationClicks()
    }

  val onFeedbackTypeChanged: Observable<FeedbackType>
    get() {
      return feedbackTypeSpinner.itemSelections().mapNonNull { feedbackTypeAt(it) }
    }

  /**
   * Gives null when the item at that position is not a FeedbackType.
   */
  private fun feedbackTypeAt(position: Int): FeedbackType? =
    feedbackTypeSpinner.adapter.getItem(position) as? FeedbackType

  val onAgencyOrServiceOptionChanged: Observable<AgencyOrService>
    get() {
      return agencyOrServiceSpinner.itemSelections().mapNonNull { agencyOrServiceAt(position = it) }
    }

  /**
   * An empty adapter, for example before options have been set, gives null instead of calling
   * getItem. The header and footer entries are also AgencyOrService values, so selecting one of
   * them is passed through like any other option.
   */
  private fun agencyOrServiceAt(position: Int): AgencyOrService? {
    if (agencyOrServiceSpinner.adapter.isEmpty) {
      return null
    }

    return agencyOrServiceSpinner.adapter.getItem(position) as? AgencyOrService
  }

  val onNextButtonTapped: Observable<Unit>
    get() {
      return nextButton.clicks()
    }

  /**
   * The margin is rebuilt from the base value each time; a 16 px base with a 48 px inset gives 64
   * px. Setting layoutParams again makes the button request a new layout.
   */
  private fun applyBottomInset(insets: Insets) {
    val params = nextButton.layoutParams as ViewGroup.MarginLayoutParams
    params.bottomMargin = nextButtonBaseBottomMargin + insets.bottom
    nextButton.layoutParams = params
  }
}
