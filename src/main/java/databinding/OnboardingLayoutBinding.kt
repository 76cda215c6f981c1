/*
 * Wraps one inflated onboarding_layout root and looks up its two buttons, heading, three step
 * views and fragment container by id as the binding is built. The constructor is private, so
 * callers get a binding only through the companion's inflate.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentContainerView
import com.ixnonia.android.rider.R

/**
 * The views of layout onboarding_layout, found once after inflating it.
 */
class OnboardingLayoutBinding private constructor(val root: View) {
    val primaryButton: Button = root.findViewById(R.id.primary_button)
    val secondaryButton: Button = root.findViewById(R.id.secondary_button)
    val heading: TextView = root.findViewById(R.id.heading)
    val stepOne: View = root.findViewById(R.id.step_one)
    val stepTwo: View = root.findViewById(R.id.step_two)
    val stepThree: View = root.findViewById(R.id.step_three)
    val navHost: FragmentContainerView = root.findViewById(R.id.nav_host)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OnboardingLayoutBinding {
            // Passing parent with attachToRoot false makes inflate return the layout's own root
            // while still taking that root's layout params from the parent.
            val view = inflater.inflate(R.layout.onboarding_layout, parent, false)
            // A null parent with attachToParent true leaves the view unattached and raises no
            // error.
            if (attachToParent) parent?.addView(view)
            return OnboardingLayoutBinding(view)
        }
    }
}
