/*
 * Caps image ads at 78dp height; for example, a width of 400dp yields about 311x78dp.
 */
package displayad

import androidx.compose.ui.unit.dp

class ImageAdSize : AspectRatioSize(
    maxHeight = 78.dp,
    aspectRatio = 3.988372f
)
