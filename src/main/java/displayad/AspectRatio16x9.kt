/*
 * Gives AspectRatioSize a 220 dp maxHeight and a 16:9 ratio; 16 / 9f divides as a float, about
 * 1.78, not integer 1.
 */
package displayad

import androidx.compose.ui.unit.dp

class AspectRatio16x9 : AspectRatioSize(
    maxHeight = 220.dp,
    aspectRatio = 16 / 9f
) {
}
