/*
 * Builds the announcement detail layout in code. It inflates the screen into itself, keeps
 * references to the toolbar and text views, and tints the back arrow with the default primary
 * color. The presenter fills the text through bind, and navigationClicks exposes toolbar back
 * presses.
 */
package com.ixnonia.android.rider.announcementdetail

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BaseView
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DrawableUtils
import com.ixnonia.android.rider.util.setInsetsListener
import app.di.FeatureScope
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

@FeatureScope
class AnnouncementDetailView @Inject constructor(
  activity: BaseActivity,
  colorUtils: ColorResolver,
  drawableUtils: DrawableUtils
) : ConstraintLayout(activity), BaseView {

  private val toolbar: Toolbar
  private val titleView: TextView
  private val postedByView: TextView
  private val urgentView: TextView
  private val descriptionView: AppCompatTextView

  init {
    inflate(context, R.layout.activity_announcement_detail, this)

    // Lifts content above the system bars by setting the bottom margin to the bottom inset. The
    // cast needs margin-capable layout params, and reassigning layoutParams requests a new layout.
    setInsetsListener { insets ->
      val lp = layoutParams as ViewGroup.MarginLayoutParams
      lp.bottomMargin = insets.bottom
      layoutParams = lp
    }

    // These lookups must follow inflate, because the child views exist only after it.
    toolbar = findViewById(R.id.toolbar)
    titleView = findViewById(R.id.title_text)
    postedByView = findViewById(R.id.posted_by_text)
    urgentView = findViewById(R.id.urgent_flag)
    descriptionView = findViewById(R.id.long_description)

    val navigationIcon = drawableUtils.newBuilder(R.drawable.ic_back_arrow)
      .tint(colorUtils.getDefaultColorGroup().primary)
      .getDrawable()
    toolbar.navigationIcon = navigationIcon
  }

  fun bind(
    title: String,
    postedBy: String,
    urgentVisible: Boolean,
    description: String
  ) {
    titleView.text = title
    postedByView.text = postedBy
    // False hides the urgent flag with GONE, so it takes no space.
    urgentView.isVisible = urgentVisible
    descriptionView.text = description
  }

  override fun navigationClicks(): Observable<Unit> = toolbar.navigationClicks()
}
