package com.ixnonia.android.rider.extensions

import android.graphics.drawable.Drawable
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

/**
 * Closes the soft keyboard this field opened.
 */
fun EditText.hideKeyboard() {
    val inputMethodManager = context.getSystemService(InputMethodManager::class.java)
    inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Focuses [editText] and opens the soft keyboard on it.
 */
fun showSoftKeyboard(editText: EditText) {
    editText.requestFocus()
    editText.context.getSystemService(InputMethodManager::class.java)
        ?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Shows [start] at the start of the text, at the bounds the drawable already has; the other sides
 * get none.
 */
fun TextView.setCompoundDrawables(start: Drawable?) {
    setCompoundDrawablesRelative(start, null, null, null)
}
