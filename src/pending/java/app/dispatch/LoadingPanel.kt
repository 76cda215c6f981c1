package app.dispatch

import Q.B1_2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import d9.e_2
import l0.b_2

/**
 * Loading panel component with a progress indicator inside a [Box].
 *
 * @param modifier Optional [Modifier] for sizing and spacing
 * @param color Progress indicator color, taken from the theme by default
 */
object LoadingPanel {
    @Composable
    fun showLoader(modifier: Modifier = Modifier) {
        // The caller's modifier is wrapped first, then the popup margin is applied around it.
        showLoaderContent(
            modifier =
                f_2.e(
                    f_2.d(modifier, 1f),
                    dimensionResource(id = R.dimen.global_popup_margin),
                ),
        )
    }

    /**
     * The default color is read from the theme on each call when the caller passes none.
     */
    @Composable
    fun showLoaderContent(
        modifier: Modifier = Modifier,
        color: Long = B1_2.a(currentComposer).f(),
    ) {
        // progressSize sizes the indicator through its modifier, while progressBounds is passed as
        // a separate argument.
        val progressSize = dimensionResource(id = R.dimen.progress_size)
        val progressBounds = dimensionResource(id = R.dimen.margin_24dp)
        Box(
            modifier = modifier,
            contentAlignment = b_2.a_2.f,
        ) {
            e_2.a(
                f_2.m(Modifier, progressSize),
                color,
                progressBounds,
                0L,
            )
        }
    }
}
