/*
 * Hosts the Compose preference screen inside a FrameLayout and exposes its user actions as Rx
 * streams. On construction it inflates its layout and fills the ComposeView with content that
 * follows model.state. Row taps and back taps go into PublishSubjects, so subscribers see only the
 * events that come after they subscribe.
 */
package com.ixnonia.android.rider.agencypreferencedetail

import android.app.Activity
import android.widget.FrameLayout
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.platform.ComposeView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseView
import com.ixnonia.android.rider.util.compose.FeedbackSurface
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

class AgencyPreferenceDetailView @Inject constructor(
  activity: Activity,
  private val model: AgencyPreferenceDetailViewModel
) : FrameLayout(activity), BaseView {

  private val preferenceSubject = PublishSubject.create<AgencyPreferenceItem>()
  private val backSubject = PublishSubject.create<Unit>()

  val onPreferenceTapped: Observable<AgencyPreferenceItem> = preferenceSubject
  val onBackTapped: Observable<Unit> = backSubject

  init {
    inflate(activity, R.layout.agency_preference_detail_view, this)
    val composeContainer: ComposeView = findViewById(R.id.composeContainer)

    composeContainer.setContent {
      FeedbackSurface {
        val viewModel = model.state
          .subscribeAsState(AgencyPreferenceDetailScreenState("", emptyList()))
        AgencyPreferenceDetailScreen(
          viewModel = viewModel.value,
          onClick = preferenceSubject::onNext,
          onBackTapped = { backSubject.onNext(Unit) }
        )
      }
    }
  }

  /**
   * Back presses reach subscribers through onBackTapped, not through this stream, which emits
   * nothing.
   */
  override fun navigationClicks(): Observable<Unit> = Observable.empty()
}
