/*
 * A ConstraintLayout for the agency info screen that inflates its layout into itself, keeps
 * references to its child views and sets their colors once at construction. After construction,
 * bind() copies text and visibility from an AgencyInfoViewModel and sets no colors, so it can be
 * called again for new data. Taps come out through Observable properties.
 */
package com.ixnonia.android.rider.agencyinfo

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.di.FeatureScope
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.view.clicks
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.data.ColorGroup
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DrawableUtils
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

@FeatureScope
class AgencyInfoView @Inject constructor(
  activity: Activity,
  drawableUtils: DrawableUtils,
  colorUtils: ColorResolver
) : ConstraintLayout(activity) {

  /**
   * Property initializers run in declaration order before the init block, so these colors must
   * stay declared above init, which reads them.
   */
  private val accentColor = colorUtils.getAccentColor()
  private val primaryColors: ColorGroup = colorUtils.getColorGroup(accentColor)
  private val textColors: ColorGroup = colorUtils.getColorGroupForRes(R.color.standard_text)

  private val toolbar: Toolbar
  private val logoImage: ImageView
  private val lineOneText: TextView
  private val lineTwoText: TextView
  private val buttonOne: Button
  private val buttonTwo: Button
  private val phoneNumberText: TextView
  private val emailText: TextView
  private val addressText: TextView

  init {
    // Passing this as the parent attaches the layout's children directly to this view, so every
    // findViewById below searches this view's own tree.
    val root = View.inflate(activity, R.layout.agency_info, this)
    toolbar = root.findViewById(R.id.toolbar)
    logoImage = root.findViewById(R.id.logo_image)
    lineOneText = root.findViewById(R.id.line_one_text)
    lineTwoText = root.findViewById(R.id.line_two_text)
    buttonOne = root.findViewById(R.id.button_one)
    buttonTwo = root.findViewById(R.id.button_two)
    phoneNumberText = root.findViewById(R.id.phone_number_text)
    emailText = root.findViewById(R.id.email_address_text)
    addressText = root.findViewById(R.id.formatted_address_text)

    toolbar.setTitle(R.string.agency_info)
    // The toolbar icon and title use the default color group's primary color, not the
    // accent-derived group used elsewhere.
    val primaryColor = colorUtils.getDefaultColorGroup().primary
    val navigationIcon = drawableUtils.newBuilder(R.drawable.ic_button_back)
      .tint(primaryColor)
      .getDrawable()
    toolbar.navigationIcon = navigationIcon
    toolbar.setTitleTextColor(primaryColor)

    val agencyLogo = drawableUtils.newBuilder(R.drawable.agency_logo_default)
      .getDrawable()
    logoImage.setImageDrawable(agencyLogo)

    lineOneText.setTextColor(textColors.primary)
    lineTwoText.setTextColor(textColors.primary)

    // The two buttons are colored as inverses: buttonOne has an accent background with primary
    // text, and buttonTwo has a primary background with accent text.
    buttonOne.setBackgroundColor(accentColor)
    buttonOne.setTextColor(primaryColors.primary)
    buttonTwo.setBackgroundColor(primaryColors.primary)
    buttonTwo.setTextColor(accentColor)

    phoneNumberText.setTextColor(accentColor)
    emailText.setTextColor(accentColor)
    addressText.setTextColor(textColors.secondary)
  }

  fun bind(viewModel: AgencyInfoViewModel) {
    lineOneText.text = viewModel.lineOneText
    lineTwoText.text = viewModel.lineTwoText
    lineTwoText.visibility = viewModel.lineTwoVisibility

    buttonOne.visibility = viewModel.buttonOneVisibility
    buttonOne.text = viewModel.buttonOneText

    buttonTwo.text = viewModel.buttonTwoText
    buttonTwo.visibility = viewModel.buttonTwoVisibility

    phoneNumberText.text = viewModel.phoneNumberText
    emailText.text = viewModel.emailAddressText

    addressText.text = viewModel.formattedAddressText
    addressText.visibility = viewModel.formattedAddressVisibility
  }

  /**
   * Each read of these properties builds a new rxbinding Observable on the view, so read each one
   * once and keep the subscription.
   */
  val onBackTapped: Observable<Unit>
    get() = toolbar.navigationClicks()

  val buttonOneTapped: Observable<Unit>
    get() = buttonOne.clicks()

  val buttonTwoTapped: Observable<Unit>
    get() = buttonTwo.clicks()

  val phoneNumberTapped: Observable<Unit>
    get() = phoneNumberText.clicks()

  val emailTapped: Observable<Unit>
    get() = emailText.clicks()
}
