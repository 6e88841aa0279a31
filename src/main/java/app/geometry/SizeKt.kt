package app.geometry

import app.util.lerp

/**
 * Constructs a [Size2] from width and height [Floats][Float].
 * The width goes into the upper 32 bits, the height into the lower 32 bits.
 */
fun Size(width: Float, height: Float) =
    Size2((height.toRawBits().toLong() and 0xFFFFFFFFL) or (width.toRawBits().toLong() shl 32))

/**
 * Returns an offset with the coordinates of the center of the rectangle from the point of
 * origin of the rectangle.
 */
val Size2.center: Offset
    get() = Offset(width / 2.0f, height / 2.0f)

/**
 * Whether or not this size is specified or not.
 */
inline val Size2.isSpecified: Boolean
    get() = packedValue != Size2.Unspecified.packedValue

/**
 * Whether or not this size is unspecified or not.
 */
inline val Size2.isUnspecified: Boolean
    get() = packedValue == Size2.Unspecified.packedValue

/**
 * If this [Size2] is specified, this will be returned. Otherwise, [block] will be invoked and
 * its result will be returned.
 */
inline fun Size2.takeOrElse(block: () -> Size2): Size2 {
    // Only the exact Unspecified value runs block. Zero, negative or other NaN sizes are returned
    // unchanged.
    return if (isSpecified) this else block()
}

/**
 * Linearly interpolate between two sizes
 */
fun lerp(
    start: Size2,
    stop: Size2,
    fraction: Float,
): Size2 = Size(
    lerp(start.width, stop.width, fraction),
    lerp(start.height, stop.height, fraction)
)

/**
 * Returns a new size with each of width and height multiplied by scaleFactor.
 */
operator fun Int.times(size: Size2) = size * toFloat()

/**
 * Returns a new size with each of width and height multiplied by scaleFactor.
 */
operator fun Double.times(size: Size2) = size * toFloat()

/**
 * Returns a new size with each of width and height multiplied by scaleFactor.
 */
operator fun Float.times(size: Size2) = size * this

/**
 * Returns a rectangle with the given size and an origin of [Offset.Zero].
 */
fun Size2.toRect(): Rect = Rect(Offset.Zero, size = this)
