/*
 * Positive width and height multipliers for bitmap scaling; zero or negative values throw
 * IllegalArgumentException.
 */
package map.bitmap

data class BitmapScaleFactor(
    val widthRatio : Float,
    val heightRatio : Float,
) {

    init {
        require(widthRatio > 0) { "WidthRatio must be bigger than zero" }
        require(heightRatio > 0) { "HeightRatio must be bigger than zero" }
    }
}
