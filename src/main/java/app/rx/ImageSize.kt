package app.rx

/** A width and height in pixels (the screen size, an image's size). */
data class ImageSize(val width: Int, val height: Int)
