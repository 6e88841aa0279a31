/*
 * Describes which edges get a fading gradient, with the colors and band depth that drawSideEdges
 * uses; the variant alone chooses the edges.
 */
package fadingedge

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

sealed interface FadingEdgeSpec {

    /**
     * Depth of each band, converted to pixels at draw time.
     */
    val width: Dp
    /**
     * Ordered from the inner side of the band to the outer edge; the first entry also fills the
     * area outside the band.
     */
    val colorList: List<Color>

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
         * START and END follow layout direction; TOP and BOTTOM do not.
         */
        enum class Side {
            TOP,
            BOTTOM,
            START,
            END
        }
    }
}
