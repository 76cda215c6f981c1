package markers

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * A map marker drawn as a pill of two icons, the leg left ([fromIconRes] tinted [fromColor]) and
 * the leg taken next ([toIconRes] tinted [toColor]). MarkerOptionsBuilder draws it to a bitmap
 * through the drawing cache.
 */
class PillMarkerView(context: Context, fromColor: Int, fromIconRes: Int, toIconRes: Int, toColor: Int) :
    LinearLayout(context) {
    init {
        orientation = HORIZONTAL
        addView(ImageView(context).apply { setImageResource(fromIconRes); setColorFilter(fromColor) })
        addView(ImageView(context).apply { setImageResource(toIconRes); setColorFilter(toColor) })
        isDrawingCacheEnabled = true
    }
}
