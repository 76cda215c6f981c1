/*
 * Inflates the acknowledgements layout into itself and tints the toolbar's back arrow with the
 * default color group's primary color. When asked, it fills the text view with the raw
 * acknowledgements file.
 */
package com.ixnonia.android.rider.acknowledgements

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BaseView
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DrawableUtils
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import io.reactivex.rxjava3.core.Observable

/**
 * The acknowledgements screen's view: a toolbar and the library list from res/raw/acknowledgements.
 */
class AcknowledgementsRepository(
    activity: BaseActivity,
    colorUtils: ColorResolver,
    drawableUtils: DrawableUtils
) : LinearLayout(activity), BaseView {

    private val toolbar: Toolbar
    private val listView: TextView

    /**
     * The layout must contain R.id.toolbar and R.id.acknowledgements_text. If either is missing,
     * findViewById returns null and assigning it to the non-null field throws at construction.
     */
    init {
        inflate(context, R.layout.activity_acknowledgements, this)
        toolbar = findViewById(R.id.toolbar)
        listView = findViewById(R.id.acknowledgements_text)

        toolbar.navigationIcon = drawableUtils.newBuilder(R.drawable.ic_back_arrow)
            .tint(colorUtils.getDefaultColorGroup().primary)
            .getDrawable()
    }

    fun showAcknowledgements() {
        // Reads the whole file as UTF-8 text on the calling thread. use closes the stream even if
        // reading throws.
        listView.text = resources.openRawResource(R.raw.acknowledgements)
            .bufferedReader().use { it.readText() }
    }

    override fun navigationClicks(): Observable<Unit> = toolbar.navigationClicks()
}
