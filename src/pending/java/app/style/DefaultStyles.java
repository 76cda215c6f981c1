/*
 * Builds a single TextStyle once, at class load, by copying TextStyle.DEFAULT with the platform
 * style and a centered LineHeightStyle.
 */
package app.style;

import platform.PlatformStyles;
import text.TextStyle;
import textstyle.LineHeightStyle;

public final class DefaultStyles {

    public static final TextStyle defaultStyle;

    static {
        float alignment = LineHeightStyle.Alignment.center;
        LineHeightStyle lineHeightStyle = new LineHeightStyle(0, alignment);
        // copy$default applies only the fields flagged in the final mask argument and keeps the
        // remaining values from TextStyle.DEFAULT.
        defaultStyle = TextStyle.copy$default(TextStyle.DEFAULT, 0L, 0L, null, null, 0L, 0L,
                PlatformStyles.defaultStyle, lineHeightStyle, 15204351);
    }
}
