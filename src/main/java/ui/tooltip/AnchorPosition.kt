package ui.tooltip

import androidx.compose.ui.unit.Dp

/**
 * Represents the position of an anchor and its associated padding on the horizontal or
 * vertical axis.
 */
public sealed class AnchorPosition {

    /** The base class for all horizontal anchor positions. */
    public sealed class HorizontalAnchor : AnchorPosition() {

        /** Applies padding from the start. */
        public data class HorizontalStart(val padding: Dp) : HorizontalAnchor()

        /** Applies no padding. */
        public data object HorizontalCenter : HorizontalAnchor()

        /** Applies padding from the end. */
        public data class HorizontalEnd(val padding: Dp) : HorizontalAnchor()
    }

    /** The base class for all vertical anchor positions. */
    public sealed class VerticalAnchor : AnchorPosition() {

        /** Applies padding from the top. */
        public data class VerticalTop(val padding: Dp) : VerticalAnchor()

        /** Applies no padding. */
        public data object VerticalCenter : VerticalAnchor()

        /** Applies padding from the bottom. */
        public data class VerticalBottom(val padding: Dp) : VerticalAnchor()
    }

    /** Anchor positions with top, center and bottom variants. */
    public sealed class BottomTopAnchor : AnchorPosition() {

        /** Applies padding from the top. */
        public data class BottomTopAnchorTop(val padding: Dp) : BottomTopAnchor()

        /** Applies no padding. */
        public data object BottomTopAnchorCenter : BottomTopAnchor()

        /** Applies padding from the bottom. */
        public data class BottomTopAnchorBottom(val padding: Dp) : BottomTopAnchor()
    }

    /** Anchor positions with start, center and end variants. */
    public sealed class EndStartAnchor : AnchorPosition() {

        /** Applies padding from the start. */
        public data class EndStartStart(val padding: Dp) : EndStartAnchor()

        /** Applies no padding. */
        public data object EndStartCenter : EndStartAnchor()

        /** Applies padding from the end. */
        public data class EndStartEnd(val padding: Dp) : EndStartAnchor()
    }
}
