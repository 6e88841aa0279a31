package app.dragdrop

/**
 * Axis along which a dragged item is translated.
 */
enum class Orientation {
    /**
     * Vertical moves items along translationY, Horizontal along translationX.
     */
    Vertical, Horizontal
}
