/*
 * Binds a stop info card layout and pushes view model data into it, covering the stop details, the
 * arrival list, the alert bell, the service alert ball and a Lottie favorite button. Every view
 * field is lateinit, so bindViews must run before any render, getter or click stream is used, or
 * an UninitializedPropertyAccessException follows. The card also serves the two view interfaces,
 * feeding their taps as RxBinding click streams. Touches that end on the arrival list go through a
 * subject and reach callers throttled, and collapseArrivals uses the custom layout manager to lock
 * scrolling.
 */
package com.ixnonia.android.rider.stopinfo

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.snackbar.Snackbar
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.favoritebutton.FavoriteButtonView
import com.ixnonia.android.rider.favoritebutton.FavoriteButtonViewModel
import com.ixnonia.android.rider.servicealertcheeto.ServiceAlertCheetoView
import com.ixnonia.android.rider.servicealertcheeto.ServiceAlertCheetoViewModel
import com.ixnonia.android.rider.util.LocalizedFormatter

import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import com.airbnb.lottie.RenderMode

class StopInfoCardView
@Inject constructor(
  private val stopInfoAdapter: StopInfoAdapter,
  private val stringFormatUtils: LocalizedFormatter,
) : ServiceAlertCheetoView, FavoriteButtonView {

  // Fed by the arrival list's touch listener, once per gesture, on ACTION_UP.
  private val touchSubject: PublishSubject<Unit> = PublishSubject.create()
  // throttleFirst passes the first touch and drops others inside a 50 ms window; touches at 0, 20
  // and 60 ms emit at 0 and 60.
  private val throttledTouches: Observable<Unit> = touchSubject.throttleFirst(50, TimeUnit.MILLISECONDS)

  private lateinit var cardView: CardView
  private lateinit var icon: ImageView
  private lateinit var name: TextView
  private lateinit var distance: TextView
  private lateinit var isClosest: TextView
  private lateinit var buyPassIcon: ImageView
  private lateinit var arrivalPredictions: RecyclerView
  private lateinit var layoutManager: ScrollControlLayoutManager
  private lateinit var cheeseball: ImageView
  private lateinit var stopAlertBell: ImageView
  private lateinit var favoriteButton: LottieAnimationView
  // publish().refCount() lets every subscriber share one click listener on the bell, and lazy
  // delays creation until stopAlertBell is bound; the JVM name keeps the generated getter from
  // clashing with getBellClicks().
  @get:JvmName("bellClicksShared")
  private val bellClicks: Observable<Unit> by lazy {
    stopAlertBell.clicks().publish().refCount()
  }

  override fun taps(): Observable<Unit> = favoriteButton.clicks()

  override fun render(viewModel: FavoriteButtonViewModel) {
    // Stop any running animation before applying the new state
    favoriteButton.cancelAnimation()

    // A null value leaves the current progress as it is; otherwise the animation jumps to its end
    // (favorited) or its start.
    val favorited = viewModel.initiallyFavorited
    if (favorited != null) {
      favoriteButton.progress = (if (favorited) 1f else 0F)
    }

    val direction = viewModel.animationState
    if (direction != null) {
      favoriteButton.cancelAnimation()

      // Lottie plays backwards for a negative speed, so the sign of rotation picks the direction.
      favoriteButton.speed = direction.rotation

      favoriteButton.playAnimation()
    }

    favoriteButton.contentDescription = viewModel.contentDescription
  }

  override fun scrollTo(resId: Int) {
    Snackbar.make(cardView, cardView.resources.getText(resId), Snackbar.LENGTH_LONG).show()
  }

  override val taps: Observable<Unit> get() = cheeseball.clicks()

  override fun render(viewModel: ServiceAlertCheetoViewModel) {
    if (viewModel.visibility == View.VISIBLE) {
      // mutate() lets the tint change only this view's background, not others built from the same
      // resource; layer 1 must itself be a LayerDrawable, or the cast fails.
      val bkgdDrawable = cheeseball.background.mutate() as LayerDrawable
      val fgdDrawable = (bkgdDrawable.getDrawable(1) as LayerDrawable)
              .findDrawableByLayerId(R.id.cheetoball_foreground)
      fgdDrawable.setTint(viewModel.backgroundColor)
      cheeseball.setImageResource(viewModel.icon)
      cheeseball.drawable.setTint(viewModel.foregroundColor)
    }
    // Visibility is always applied, so hiding the ball needs no drawable work.
    cheeseball.visibility = viewModel.visibility
  }

  fun getBellClicks() : Observable<Unit> {
    return bellClicks
  }

  fun getThrottledTouches() : Observable<Unit> {
    return throttledTouches
  }

  fun getBuyPassClicks(): Observable<Unit> {
    return buyPassIcon.clicks()
  }

  fun getCardClicks(): Observable<Unit> {
    return cardView.clicks()
  }

  fun getCardView() : CardView {
    return cardView
  }

  fun setCardView(cardView: CardView) {
    this.cardView = cardView
  }

  fun bindViews(view: CardView) {
    cardView = view
    icon = view.findViewById(R.id.stop_info_icon)
    name = view.findViewById(R.id.stop_info_name)
    distance = view.findViewById(R.id.stop_info_distance)
    isClosest = view.findViewById(R.id.stop_info_is_closest)
    cheeseball = view.findViewById(R.id.alert_bell_button)
    stopAlertBell = view.findViewById(R.id.stop_alert_bell)
    buyPassIcon = view.findViewById(R.id.buy_pass_icon)
    favoriteButton = view.findViewById<LottieAnimationView>(R.id.favorite_button)
    if (Build.VERSION.SDK_INT == 24) {
      favoriteButton.setRenderMode(RenderMode.SOFTWARE)
    }

    arrivalPredictions = view.findViewById(R.id.stop_info_arrival_predictions)
    arrivalPredictions.adapter = stopInfoAdapter
    layoutManager = ScrollControlLayoutManager(view.context)
    arrivalPredictions.layoutManager = layoutManager
    // With no item animator, replacing the adapter items redraws rows without change animations.
    arrivalPredictions.itemAnimator = null
    val listener = object: RecyclerView.SimpleOnItemTouchListener() {
      override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Returning false never intercepts, so rows still get their own touches; this only
        // observes them.
        if (e.action == MotionEvent.ACTION_UP) touchSubject.onNext(Unit)
        return false
      }
    }
    arrivalPredictions.addOnItemTouchListener(listener);
  }

  fun renderStopInfo(viewModel: StopInfoContainerViewModel) {
    icon.drawable.setTint(viewModel.iconColor)
      name.text = viewModel.stopName
      distance.text = viewModel.distanceString
      isClosest.visibility = viewModel.isClosestVisibility
      // Replaces the arrival rows shown by the adapter in the list.
      stopInfoAdapter.items = viewModel.arrivalRows
      stopAlertBell.setImageResource(viewModel.stopAlertBellIcon)
      stopAlertBell.imageTintList = ColorStateList.valueOf(viewModel.stopAlertIconColor)
      stopAlertBell.visibility = viewModel.stopAlertIconVisibility
      stopAlertBell.contentDescription = viewModel.stopAlertIconContentDescription
      buyPassIcon.visibility = viewModel.buyPassIconVisibility
  }

  fun collapseArrivals() {
    // Scrolling is turned off first so the list cannot move away from row 0 once it is reset
    // there.
    layoutManager.setScrollEnabled(false)
    arrivalPredictions.scrollToPosition(0)
    // WRAP_CONTENT on both the list and the card lets the card shrink to fit its rows.
    arrivalPredictions.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    cardView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
  }

  fun showErrorMessage() {
    Snackbar.make(cardView, stringFormatUtils.getResourceString(R.string.card_generic_error), Snackbar.LENGTH_LONG).show()
  }

  // Gates vertical scrolling on a flag; canScrollVertically returning false stops user drags,
  // while scrollToPosition in collapseArrivals still moves the list to row 0.
  class ScrollControlLayoutManager(context: Context) : LinearLayoutManager(context) {

    private var scrollEnabled = true

    fun getScrollEnabled(): Boolean = scrollEnabled

    fun setScrollEnabled(scrollEnabled: Boolean) {
      this.scrollEnabled = scrollEnabled
    }

    override fun canScrollVertically(): Boolean = scrollEnabled
  }

}
