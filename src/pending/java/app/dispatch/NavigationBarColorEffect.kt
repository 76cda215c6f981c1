package app.dispatch

import M3.a_2
import M3.b_2
import android.os.Build
import s0.N0_2
import s0.P0_2

/**
 * Effect that sets the system navigation bar color for the modal.
 *
 * Navigation bar icons are set to light content, an extra window adjustment is applied
 * on SDK 29+, and the navigation bar gets a fixed color.
 */
class NavigationBarColorEffect(
    private val colorController: b_2,
) {
    suspend operator fun invoke() {
        val navigationBarColor = N0_2.j

        // Light navigation bar icons
        colorController.b?.let { it.a.b(false) }

        val navigationController = colorController.a
        // The extra adjustment runs only on SDK 29 (Q) and above, and only when a is non-null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && navigationController != null) {
            a_2.a(navigationController)
        }

        // Set after that adjustment. Skipped entirely when a is null.
        navigationController?.navigationBarColor = P0_2.i(navigationBarColor)
    }
}
