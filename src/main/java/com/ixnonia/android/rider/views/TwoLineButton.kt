/*
 * A vertical, centered LinearLayout that inflates a two-line layout and fills the title and
 * subtitle from XML attributes. It always sets a highlighted background. The title and subtitle
 * TextViews are public so callers can change them after construction.
 */
package com.ixnonia.android.rider.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ixnonia.android.rider.R

class TwoLineButton(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    val title: TextView
    val subtitle: TextView

    init {
        inflate(context, R.layout.view_two_line_button, this)

        title = findViewById(R.id.titleText)
        subtitle = findViewById(R.id.subTitleText)

        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.TwoLineButton, 0, 0)

        // The finally block recycles the TypedArray even if reading an attribute throws.
        try {
            // If an attribute is missing, getString returns null and the text from the inflated
            // layout is left unchanged.
            typedArray.getString(0)?.let {
                title.text = it
            }
            typedArray.getString(1)?.let {
                subtitle.text = it
            }
        } finally {
            typedArray.recycle()
        }

        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        background = ContextCompat.getDrawable(context, R.drawable.button_highlighted_background)
    }
}
