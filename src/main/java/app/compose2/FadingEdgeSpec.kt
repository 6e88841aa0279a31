/*
 * Describes which edges of a composable fade, the gradient colors running from the inner end of
 * the band to the edge, and the band width. Three variants pick fixed sets of edges, and OneSide
 * names a single Side.
 */
package app.compose2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

interface FadingEdgeSpec {
    val colorList: List<Color>
    val width: Dp

    data class EverySide(
        override val colorList: List<Color>,
        override val width: Dp
    ) : FadingEdgeSpec

    data class Horizontal(
        override val colorList: List<Color>,
        override val width: Dp
    ) : FadingEdgeSpec

    data class Vertical(
        override val colorList: List<Color>,
        override val width: Dp
    ) : FadingEdgeSpec

    data class OneSide(
        override val colorList: List<Color>,
        override val width: Dp,
        val side: Side
    ) : FadingEdgeSpec {
        /**
         * START and END are mapped to left or right by layout direction when drawn; TOP and BOTTOM
         * are not.
         */
        enum class Side {
            TOP, BOTTOM, START, END
        }
    }
}
