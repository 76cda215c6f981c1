package com.ixnonia.android.rider.extensions

import android.graphics.drawable.Drawable
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

/**
 * Replaces the given sides' compound drawables, at their intrinsic size; the sides not given keep
 * the drawables they have.
 */
fun TextView.replaceDrawables(
    start: Drawable? = compoundDrawablesRelative[0],
    top: Drawable? = compoundDrawablesRelative[1],
    end: Drawable? = compoundDrawablesRelative[2],
    bottom: Drawable? = compoundDrawablesRelative[3],
) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
}

/**
 * Sets a search field up: one line of text, searched from the keyboard, with the focus.
 */
fun EditText.configureInput() {
    setSingleLine()
    imeOptions = EditorInfo.IME_ACTION_SEARCH
    requestFocus()
}
