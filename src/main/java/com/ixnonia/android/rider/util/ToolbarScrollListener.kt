/*
 * Fades a toolbar title in and header views out once a scroll view passes the top of a threshold
 * view, and reverses both when scrolling back above it. On each scroll callback it compares
 * scrollY with the threshold view's top. It starts an animation only when the side of the
 * threshold changes, which scrolledPast tracks. All views are held through weak references, so the
 * listener does not keep them alive, and any view that has been collected is skipped.
 */
package com.ixnonia.android.rider.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ScrollView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import com.ixnonia.android.rider.R
import java.lang.ref.WeakReference

class ToolbarScrollListener(
    scrollView: ScrollView,
    toolbar: Toolbar,
    headerViews: List<View>,
    thresholdView: View
) : ViewTreeObserver.OnScrollChangedListener {
    private val scrollViewRef = WeakReference(scrollView)
    private val toolbarRef = WeakReference(toolbar)
    private val headerViewRefs = headerViews.map { WeakReference(it) }
    private val thresholdViewRef = WeakReference(thresholdView)

    @ColorInt private val transparentColor: Int
    @ColorInt private val titleColor: Int
    /**
     * True after the last animation faded the header out; it keeps repeated scroll events on the
     * same side from restarting animations.
     */
    private var scrolledPast = false

    init {
        val colorResolver = ColorResolver(scrollView.context.applicationContext)
        transparentColor = colorResolver.getColor(android.R.color.transparent)
        titleColor = colorResolver.getColor(R.color.white)
    }

    override fun onScrollChanged() {
        val scrollView = scrollViewRef.get()
        val thresholdView = thresholdViewRef.get()
        if (scrollView != null && thresholdView != null) {
            val thresholdY = thresholdView.top
            val scrollY = scrollView.scrollY
            when {
                // Example: with a threshold top of 300, scrollY 320 and scrolledPast false fade
                // the header out; a later scrollY of 280 fades it back in.
                scrollY < thresholdY && scrolledPast -> animateHeader(false)
                scrollY >= thresholdY && !scrolledPast -> animateHeader(true)
            }
        }
    }

    private fun animateHeader(fadeOut: Boolean) {
        val animators = mutableListOf<Animator>()
        val toolbar = toolbarRef.get()
        if (toolbar != null) {
            val titleAnimator =
                if (fadeOut) ValueAnimator.ofArgb(transparentColor, titleColor) else ValueAnimator.ofArgb(titleColor, transparentColor)
            titleAnimator.addUpdateListener { animation -> applyTitleColor(toolbar, animation) }
            animators.add(titleAnimator)
        }

        if (headerViewRefs.isNotEmpty()) {
            val topHeader = headerViewRefs.first().get()
            // Every header view animates from the first view's current alpha, so an interrupted
            // fade continues from where it stopped; if that view is gone, 0 is used.
            val headerAlpha = topHeader?.alpha ?: 0f
            val alphaAnimator =
                if (fadeOut) ValueAnimator.ofFloat(headerAlpha, 0f) else ValueAnimator.ofFloat(headerAlpha, 1f)
            alphaAnimator.addUpdateListener { animation -> applyHeaderAlpha(this, animation) }
            animators.add(alphaAnimator)
        }

        if (animators.isNotEmpty()) {
            AnimatorSet().apply {
                playTogether(animators)
                start()
            }
        }

        // Set even when no animators ran, so the state follows the scroll position.
        scrolledPast = fadeOut
    }

    companion object {
        private fun applyTitleColor(toolbar: Toolbar, animation: ValueAnimator) {
            val animatedValue = animation.animatedValue as Int
            toolbar.setTitleTextColor(animatedValue)
        }

        private fun applyHeaderAlpha(
            listener: ToolbarScrollListener,
            animation: ValueAnimator
        ) {
            val animatedValue = animation.animatedValue as Float
            listener.headerViewRefs.forEach { it.get()?.alpha = animatedValue }
        }
    }
}
