/*
 * Settings for drawing a text marker. The typeface is an Android Typeface style constant.
 */
package app.map.marker

import android.graphics.Bitmap
import android.graphics.Typeface

data class SimpleTextMarkerArg(
    val content: String,
    val bgColor: MarkerColor,
    val appendArrow: Boolean = false,
    val customImage: Bitmap? = null,
    val addCustomImageTopMargin: Boolean = true,
    // DEFAULT or BOLD
    val typeface: Int = Typeface.BOLD
)
