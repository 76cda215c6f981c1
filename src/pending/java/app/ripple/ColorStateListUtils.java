/*
 * Builds and checks the color state lists used for ripples. A ripple list maps the selected,
 * focused and default states to colors sampled from a background list, with each color's alpha
 * doubled and capped at fully opaque. Validation replaces a null list with transparent, and on
 * platform 27 or lower it logs a warning when the default color is transparent but the
 * enabled-pressed color is not. A separate check tells whether a state array is enabled and also
 * focused, pressed or hovered.
 */
package app.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import app.graphics.ColorAlphaUtils;

public class ColorStateListUtils {
    private static final int TRANSPARENT = 0;
    public static final String TAG = ColorStateListUtils.class.getSimpleName();
    public static final int[] statePressed = {android.R.attr.state_pressed};
    public static final int[] stateFocused = {android.R.attr.state_focused};
    public static final int[] stateSelectedPressed = {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] stateSelected = {android.R.attr.state_selected};
    public static final int[] stateEnabledPressed = {android.R.attr.state_enabled, android.R.attr.state_pressed};

    private ColorStateListUtils() {
    }

    public static ColorStateList createRippleColorStateList(ColorStateList backgroundColor) {
        // Entries are matched in order, so selected wins over focused; the catch-all NOTHING entry
        // takes the color sampled for the pressed state.
        return new ColorStateList(new int[][]{stateSelected, stateFocused, StateSet.NOTHING}, new int[]{getRippleColor(backgroundColor, stateSelectedPressed), getRippleColor(backgroundColor, stateFocused), getRippleColor(backgroundColor, statePressed)});
    }

    public static int getRippleColor(ColorStateList baseColor, int[] stateSet) {
        int colorForState = TRANSPARENT;
        if (baseColor != null) {
            colorForState = baseColor.getColorForState(stateSet, baseColor.getDefaultColor());
        }
        // Example: an alpha of 64 doubles to 128, while an alpha of 200 would double to 400 and is
        // capped at 255. A null list yields transparent, and transparent stays transparent because
        // 0 doubled is still 0.
        return ColorAlphaUtils.withAlpha(colorForState, Math.min(Color.alpha(colorForState) * 2, 255));
    }

    public static ColorStateList validateColorStateList(ColorStateList rawColorStateList) {
        if (rawColorStateList == null) {
            return ColorStateList.valueOf(TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT <= 27 && android.graphics.Color.alpha(rawColorStateList.getDefaultColor()) == 0 && android.graphics.Color.alpha(rawColorStateList.getColorForState(stateEnabledPressed, TRANSPARENT)) != 0) {
            Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
        }
        return rawColorStateList;
    }

    public static boolean isEnabledAndInteractive(int[] intStates) {
        boolean enabled = false;
        boolean interactive = false;
        // Only the two flags matter, so the order of the array and any repeated entries make no
        // difference; an empty array gives false.
        for (int state : intStates) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed || state == android.R.attr.state_hovered) {
                interactive = true;
            }
        }
        return enabled && interactive;
    }
}
