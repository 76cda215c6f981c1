/*
 * Hosts the onboarding layout in a FrameLayout, exposes its two buttons as click streams and
 * reports navigation destination ids as they change. A caller pushes content in through bind and
 * moves between pages with navigateTo and navigateBack. Both of these go through the embedded
 * NavHostFragment's controller. bind also toggles a back-press callback so system back can be
 * blocked per page.
 */
package com.ixnonia.android.rider.onboarding

import android.app.Activity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import com.jakewharton.rxbinding4.view.clicks
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.util.applyInsetsAsPadding
import databinding.OnboardingLayoutBinding
import app.di.FeatureScope
import androidx.activity.ComponentActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.ReplaySubject
import javax.inject.Inject

@FeatureScope
class OnboardingView @Inject constructor(activity: Activity) : FrameLayout(activity) {
    private val binding = OnboardingLayoutBinding.inflate(LayoutInflater.from(activity), this, true)

    val primaryButtonTapped = binding.primaryButton.clicks()
    val secondaryButtonTapped = binding.secondaryButton.clicks()

    /**
     * A ReplaySubject keeps every destination id, so a subscriber that attaches late still
     * receives every id emitted so far.
     */
    private val navigationSubject = ReplaySubject.create<Int>()
    val navigationChanged: Observable<Int> = navigationSubject

    // While enabled, this callback swallows back presses.
    private val backCallback = (activity as? ComponentActivity)?.onBackPressedDispatcher
        ?.addCallback(activity as LifecycleOwner) { }

    init {
        applyInsetsAsPadding()
        setBackgroundColor(resources.getColor(R.color.onboarding_md_theme_dark_background, context.theme))
        // NavController calls a newly added listener at once when it already has a current
        // destination, so the starting page is reported too.
        binding.navHost.getFragment<NavHostFragment>().navController
            .addOnDestinationChangedListener { _, destination, _ ->
                navigationSubject.onNext(destination.id)
            }
    }

    fun bind(viewModel: OnboardingViewModel) {
        binding.primaryButton.text = viewModel.primaryButtonText
        binding.secondaryButton.text = viewModel.secondaryButtonText
        binding.heading.text = viewModel.headingText
        // Exactly one step indicator is selected for page numbers 1, 2 or 3; any other value
        // clears all three.
        binding.stepOne.isSelected = viewModel.currentPageNumber == 1
        binding.stepTwo.isSelected = viewModel.currentPageNumber == 2
        binding.stepThree.isSelected = viewModel.currentPageNumber == 3
        // Back presses are swallowed exactly when back navigation is disabled. Without a ComponentActivity
        // activity there is no callback, so back is never blocked.
        backCallback?.isEnabled = !viewModel.backNavigationEnabled
        binding.heading.setTextAppearance(viewModel.headingStyle)
    }

    fun navigateTo(destination: Int) {
        binding.navHost.getFragment<NavHostFragment>().navController.navigate(destination)
    }

    fun navigateBack() {
        binding.navHost.getFragment<NavHostFragment>().navController.navigateUp()
    }

}
