package views

import android.app.Activity
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ixnonia.android.rider.R
import javax.inject.Inject

/**
 * The closing onboarding page: the onboarding_layout_home text under the activity's heading and
 * buttons.
 */
class OnboardingEndView @Inject constructor(activity: Activity) : FrameLayout(activity) {
    init {
        LayoutInflater.from(activity).inflate(R.layout.onboarding_layout_home, this, true)
    }
}
