/*
 * Holds the alert list and the position currently shown, and turns each change into one view
 * model. setAlerts and the move methods push into two replay subjects. viewModels combines the
 * latest index with the sorted list and builds the screen state for that position. Because both
 * subjects replay, values pushed before anyone subscribes still reach a later subscriber. Nothing
 * is emitted until a list has been set, since the index subject already holds 0 from init.
 */
package com.ixnonia.android.rider.serviceannouncementdetail

import android.view.View
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseModel
import com.ixnonia.android.rider.data.ServiceAnnouncement
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.LocalizedFormatter
import app.di.FeatureScope
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.ReplaySubject
import javax.inject.Inject

@FeatureScope
class ServiceAnnouncementDetailModel @Inject constructor(
  val colorUtils: ColorResolver,
  val stringFormatUtils: LocalizedFormatter,
) : BaseModel() {

  /**
   * Mirrors the size of the last list given, so the move methods can bound the index without
   * reading the subject. It is 0 until setAlerts runs, which makes moveNext do nothing.
   */
  private var alertCount = 0
  private var currentIndex = 0
  private val indexSubject = ReplaySubject.create<Int>()
  private val alertsSubject = ReplaySubject.create<List<ServiceAnnouncement>>()
  private val alertsObservable: Observable<List<ServiceAnnouncement>> = alertsSubject.map(
    AnnouncementSorter,
  )

  val viewModels: Observable<ServiceAnnouncementDetailViewModel> =
    Observable.combineLatest(indexSubject, alertsObservable) { index, alerts ->
      createAlertViewModel(index, alerts)
    }

  fun setAlerts(alerts: List<ServiceAnnouncement>) {
    alertCount = alerts.size
    alertsSubject.onNext(alerts)
  }

  private fun setCurrentIndex(index: Int) {
    currentIndex = index
    indexSubject.onNext(index)
  }

  /**
   * Stops at the last position: with 3 alerts, index 2 fails the check 2 < 2 and nothing is
   * emitted.
   */
  fun moveNext() {
    if (currentIndex < alertCount - 1) {
      setCurrentIndex(currentIndex + 1)
    }
  }

  fun movePrevious() {
    if (currentIndex > 0) {
      setCurrentIndex(currentIndex - 1)
    }
  }

  /**
   * Orders fixed-route alerts by priority in descending natural order, with ties broken by latest
   * startAt first. Orders on-demand announcements by latest startTime first. A list mixing the two
   * kinds reaches error() and throws as soon as such a pair is compared.
   */
  private object AnnouncementSorter :
    (List<ServiceAnnouncement>) -> (List<ServiceAnnouncement>) {
    override fun invoke(alerts: List<ServiceAnnouncement>): List<ServiceAnnouncement> =
      alerts.sortedWith(AnnouncementComparator)

    private object AnnouncementComparator : Comparator<ServiceAnnouncement> {
      override fun compare(lhs: ServiceAnnouncement, rhs: ServiceAnnouncement): Int = when {
        lhs is ServiceAnnouncement.FixedRouteServiceAlert &&
          rhs is ServiceAnnouncement.FixedRouteServiceAlert -> {
          if (lhs.priority == rhs.priority) {
            rhs.startAt.compareTo(lhs.startAt)
          } else {
            rhs.priority.compareTo(lhs.priority)
          }
        }
        lhs is ServiceAnnouncement.OnDemandAnnouncement &&
          rhs is ServiceAnnouncement.OnDemandAnnouncement -> {
          rhs.startTime.compareTo(lhs.startTime)
        }
        else -> {
          error("Developer error, this should never happen with this comparator")
        }
      }
    }
  }

  /**
   * Looks up the alert at index in the sorted list, so an empty list or an index past its end
   * throws. With 3 alerts and index 0, up is disabled and takes the disabled color, down stays
   * enabled with the primary color, and the paging string gets 1 and 3.
   */
  private fun createAlertViewModel(
    index: Int,
    alerts: List<ServiceAnnouncement>,
  ): ServiceAnnouncementDetailViewModel = with(alerts[index]) {
    val title: String
    val description: String
    val postedByText: String
    val appBarColorId: Int
    when (this) {
      is ServiceAnnouncement.FixedRouteServiceAlert -> {
        appBarColorId = colorUtils.getColor(priority.color)
        title = header
        description = this.description

        val formattedStartTime = stringFormatUtils.formatLongDate(startAt)
        postedByText = stringFormatUtils.getFormattedString(
          R.string.agency_posted_at_time,
          this.agencyLongName,
          formattedStartTime,
        )
      }
      is ServiceAnnouncement.OnDemandAnnouncement -> {
        appBarColorId = this.color
        title = this.title
        description = message

        val formattedStartTime = stringFormatUtils.formatLongDate(this.startTime)
        val formattedEndTime = stringFormatUtils.formatLongDate(this.endTime)
        postedByText = stringFormatUtils.getFormattedString(
          R.string.on_demand_announcement_visibility,
          formattedStartTime,
          formattedEndTime,
        )
      }
    }
    // The color group is derived from the app bar color, so both arrows draw their primary and
    // disabled shades from it.
    val colors = colorUtils.getColorGroup(appBarColorId)

    val hasPrevious = index != 0
    val hasNext = index != (alerts.size - 1)
    val upButtonColor = if (hasPrevious) colors.primary else colors.disabled
    val downButtonColor = if (hasNext) colors.primary else colors.disabled

    // A single alert hides both arrows, since there is nowhere to page.
    val buttonVisibility = if (alerts.size > 1) View.VISIBLE else View.GONE
    val formattedIndex = stringFormatUtils.getFormattedString(
      R.string.on_demand_announcement_paging_string,
      index + 1,
      alerts.size,
    )

    ServiceAnnouncementDetailViewModel(
      title = title,
      description = description,
      formattedPostedBy = postedByText,
      formattedIndex = formattedIndex!!,
      appBarColor = appBarColorId,
      appBarItemColor = colors.primary,
      upButtonColor = upButtonColor,
      downButtonColor = downButtonColor,
      upEnabled = hasPrevious,
      downEnabled = hasNext,
      navigationVisibility = buttonVisibility,
    )
  }

  /**
   * Seeds index 0 so combineLatest can fire as soon as the first list arrives.
   */
  init {
    indexSubject.onNext(currentIndex)
  }
}
