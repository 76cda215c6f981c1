package markers

import android.content.Context
import android.widget.ImageView

/**
 * A map marker drawn as one dot: [iconRes] tinted with [color], on [backgroundRes].
 * MarkerOptionsBuilder draws it to a bitmap through the drawing cache.
 */
class DotMarkerView(context: Context, color: Int, iconRes: Int, backgroundRes: Int) : ImageView(context) {
    init {
        setImageResource(iconRes)
        setColorFilter(color)
        setBackgroundResource(backgroundRes)
        isDrawingCacheEnabled = true
    }
}
