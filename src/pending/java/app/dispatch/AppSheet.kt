package app.dispatch

import J.i_2
import M3.b_2
import Q.B1_2
import Q.b2_2
import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import app.bottomsheet.ModalBottomSheet
import app.bottomsheet.SheetColors
import app.bottomsheet.SheetState
import app.theme.dimensions
import l1.H_2
import s0.N0_2
import z.f_2
import z.m_2

/**
 * Bottom sheet component with system UI color management.
 *
 * This component wraps [ModalBottomSheet] and handles the system bar colors.
 * While the sheet is expanded, the status bar is tinted with the sheet's handle
 * color; its alpha animates between 0 and the alpha of that color.
 * The navigation bar gets a fixed color with light icons.
 *
 * @param state The [SheetState] controlling sheet visibility and position
 * @param modifier Optional [Modifier] for the sheet
 * @param onDismissed Called when the sheet requests dismissal
 * @param content Content to display inside the bottom sheet
 */
object AppSheet {
    @Composable
    fun showSheet(
        state: SheetState,
        modifier: Modifier = Modifier,
        onDismissed: () -> Unit,
        content: @Composable () -> Unit,
    ) {
        /**
         * Window resolution: dialog window provider first, context fallback second.
         */
        val viewSurface = LocalView.current
        // A dialog-hosted view's parent supplies the window directly. Otherwise the window is
        // searched for through the context chain below.
        var window = (viewSurface.parent as? H_2)?.window_2
        if (window == null) {
            var view = LocalView.current.context
            // Unwraps ContextWrapper layers until an Activity is found. Any other context ends the
            // loop with a null window.
            while (true) {
                when (view) {
                    is Activity -> {
                        window = view.window
                        break
                    }

                    is ContextWrapper -> {
                        view = view.baseContext
                    }

                    else -> {
                        window = null
                        break
                    }
                }
            }
        }

        // Rebuilt only when the view or window changes, which also relaunches every effect keyed
        // on colorController.
        val colorController = remember(viewSurface, window) {
            b_2(viewSurface, window)
        }

        val cornerRadius = B1_2.a.dimensions.sheetCornerRadius
        val primaryColorText = B1_2.a(currentComposer).i()
        val iconColor = N0_2.b(0.32f, B1_2.a(currentComposer).f())

        // Remembered with no keys, so later changes to the corner radius or theme colors never
        // reach sheetColors.
        val sheetColors = remember {
            SheetColors(
                color = i_2.b(cornerRadius, cornerRadius, 0f, 0f),
                contentColor = primaryColorText,
                handleColor = iconColor,
            )
        }

        // DismissalEffect is not Composable - can be called directly
        LaunchedEffect(Unit) {
            // Keyed on Unit, so it runs once when this composable enters composition, not on
            // recomposition.
            DismissalEffect(state = state).invoke()
        }

        // Derive status bar alpha only from the logical sheet value, not from animation progress
        val statusBarTargetAlpha =
            if (state.sheetState.c.h.value == b2_2.Expanded) {
                // Expanded gives the handle color's own alpha. Every other value gives 0, so the
                // tint fades out as soon as the sheet leaves Expanded.
                N0_2.d(sheetColors.handleColor)
            } else {
                0f
            }

        // Animate status bar alpha toward the derived target alpha
        val alphaState = f_2.b(
            statusBarTargetAlpha,
            m_2.c(),
            "StatusBarColorAlpha",
        )

        // Apply the status bar color again whenever the animated alpha changes
        LaunchedEffect(colorController, alphaState.value) {
            // Keyed on the animated value, so every animation frame cancels and relaunches this
            // effect.
            StatusBarColorEffect(
                colorController = colorController,
                colors = sheetColors,
                alphaState = alphaState,
            ).invoke()
        }

        // Navigation bar color
        // NavigationBarColorEffect is not Composable - can be called directly
        val navigationBarEffect = remember(colorController) {
            NavigationBarColorEffect(
                colorController = colorController,
            )
        }
        // Keyed only on colorController, so the navigation bar is set once per controller rather
        // than on every recomposition.
        LaunchedEffect(colorController) {
            navigationBarEffect.invoke()
        }

        ModalBottomSheet(
            sheetState = state,
            colors = sheetColors,
            modifier = modifier,
            onDismissRequest = onDismissed,
            content = content,
        )
    }
}
