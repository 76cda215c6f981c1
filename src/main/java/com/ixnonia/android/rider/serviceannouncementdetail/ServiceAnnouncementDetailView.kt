/*
 * Inflates the alert detail layout into itself and pads its bottom edge by the system inset. It
 * keeps references to the app bar, toolbar, arrow buttons and text views. The presenter reads
 * upButton and downButton to listen for clicks. showAlert applies a whole view model in one call,
 * so colors, enabled state, visibility and text all come from the same snapshot.
 */
package com.ixnonia.android.rider.serviceannouncementdetail

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BaseView
import com.ixnonia.android.rider.extensions.setUp
import com.ixnonia.android.rider.util.setInsetsListener
import app.di.FeatureScope
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

@FeatureScope
class ServiceAnnouncementDetailView @Inject constructor(
  activity: BaseActivity
) : ConstraintLayout(activity), BaseView {

  private val appBar: AppBarLayout
  private val toolbar: Toolbar
  val upButton: ImageView
  val downButton: ImageView
  private val titleText: TextView
  private val postedByText: TextView
  private val descriptionText: TextView

  init {
    inflate(activity, R.layout.activity_fixed_route_alert, this)
    // Keep content clear of the bottom system inset
    setInsetsListener {
      // Only the bottom padding follows the inset; the other sides keep their current padding.
      setPadding(paddingLeft, paddingTop, paddingRight, it.bottom)
    }
    appBar = findViewById(R.id.app_bar_layout)
    toolbar = findViewById(R.id.app_bar)
    upButton = findViewById(R.id.up_button)
    downButton = findViewById(R.id.down_button)
    titleText = findViewById(R.id.alert_title)
    postedByText = findViewById(R.id.posted_by)
    descriptionText = findViewById(R.id.alert_text)
    appBar.setUp()
  }

  override fun navigationClicks(): Observable<Unit> {
    return toolbar.navigationClicks()
  }

  /**
   * Tints the existing drawables in place. The arrow tints and enabled flags reflect whether an
   * earlier or later alert exists, and navigationVisibility is a View visibility constant applied
   * to both arrows.
   */
  fun showAlert(alert: ServiceAnnouncementDetailViewModel) = with(alert) {
    appBar.setBackgroundColor(appBarColor)
    toolbar.setTitleTextColor(appBarItemColor)
    toolbar.navigationIcon?.setTint(appBarItemColor)

    upButton.drawable.setTint(upButtonColor)
    downButton.drawable.setTint(downButtonColor)
    upButton.isEnabled = upEnabled
    downButton.isEnabled = downEnabled
    upButton.visibility = navigationVisibility
    downButton.visibility = navigationVisibility

    // The toolbar title shows the paging text, while the alert's own title goes into the body.
    toolbar.title = formattedIndex
    titleText.text = title
    descriptionText.text = description
    postedByText.text = formattedPostedBy
  }
}
