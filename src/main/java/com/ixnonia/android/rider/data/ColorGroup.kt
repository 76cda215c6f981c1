/*
 * Groups three Int colors with a DARK or LIGHT type tag.
 */
package com.ixnonia.android.rider.data

data class ColorGroup(
    val primary: Int,
    val secondary: Int,
    val disabled: Int,
    val type: ColorGroupType
) {
    enum class ColorGroupType { DARK, LIGHT }
}
