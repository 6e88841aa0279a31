package app.map.marker

import android.graphics.Bitmap
import android.graphics.Typeface

/**
 * Argument for a labelled text marker.
 *
 * @property labelText Text of the label.
 * @property content Content of the marker.
 * @property labelColor Color of the label text.
 * @property appendArrow If you set it true, an arrow is attached under the marker.
 * @property customImage Bitmap to show custom image.
 * @property addCustomImageTopMargin If you set it true, add margin above the [customImage] on the marker.
 * @property typeface Typeface of the content(such as [android.graphics.Typeface.BOLD]).
 * @property contentMaxWidth Maximum width of the content.
 */
data class LabelledTextMarkerArg(
    val labelText: String,
    val content: String,
    val labelColor: LabelColor,
    val appendArrow: Boolean = false,
    val customImage: Bitmap? = null,
    val addCustomImageTopMargin: Boolean = true,
    val typeface: Int = Typeface.BOLD,
    val contentMaxWidth: Int = 280
)
