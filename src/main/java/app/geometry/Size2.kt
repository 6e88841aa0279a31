package app.geometry

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Holder class for a two-dimensional size.
 */
@JvmInline
value class Size2
/**
 * Creates a [Size2] from its packed width and height.
 */
constructor(
    /** @suppress */
    @PublishedApi internal val packedValue: Long
) {
    companion object {
        /**
         * A size with zero width and height.
         */
        val Zero = Size(0.0f, 0.0f)

        /**
         * A size whose values are not finite.
         */
        val Unspecified = Size(Float.NaN, Float.NaN)
    }

    /**
     * The horizontal extent of this size.
     */
    val width: Float
        get() {
            // Compares raw bits, so only the exact NaN pair stored in Unspecified fails this
            // check; a size holding other NaN bit patterns still reads through.
            check(packedValue != Unspecified.packedValue) { "Size is unspecified" }
            // Width sits in the upper 32 bits. toInt keeps only the low 32 bits of the shifted
            // value, so sign extension from shr has no effect.
            return Float.fromBits((packedValue shr 32).toInt())
        }

    /**
     * The vertical extent of this size.
     */
    val height: Float
        get() {
            check(packedValue != Unspecified.packedValue) { "Size is unspecified" }
            // The mask keeps the lower 32 bits, which hold the height.
            return Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())
        }

    /**
     * The larger of the [width] and the [height].
     */
    val maxDimension: Float
        // Uses magnitudes, so Size(-5, 3) has a maxDimension of 5.
        inline get() = max(abs(width), abs(height))

    /**
     * The lesser of the [width] and the [height].
     */
    val minDimension: Float
        // Uses magnitudes, so Size(-5, 3) has a minDimension of 3.
        inline get() = min(abs(width), abs(height))

    /**
     * Whether this size encloses a non-zero area.
     * Negative areas are considered empty.
     */
    val isEmpty: Boolean
        get() = width <= 0.0f || height <= 0.0f

    /**
     * Returns the component1 of this size, usually used in conjunction with the multi-declaration
     * syntax (val (x, y) = size)
     */
    operator fun component1() = this.width

    /**
     * Returns the component2 of this size, usually used in conjunction with the multi-declaration
     * syntax (val (x, y) = size)
     */
    operator fun component2() = this.height

    /**
     * Returns a new size with each of width and height multiplied by [operand].
     */
    operator fun times(operand: Float): Size2 {
        // Reading width and height here makes scaling Unspecified throw instead of yielding NaN.
        return Size(width * operand, height * operand)
    }

    /**
     * Returns a new size with each of width and height divided by [operand].
     */
    operator fun div(operand: Float): Size2 {
        return Size(width / operand, height / operand)
    }

    /**
     * Returns a textual representation of this object.
     */
    override fun toString(): String {
        // isSpecified must be tested first because the width and height getters throw on
        // Unspecified.
        return if (isSpecified) {
            "Size(${width.toStringAsFixed(1)}, ${height.toStringAsFixed(1)})"
        } else {
            "Size.Unspecified"
        }
    }

    // The defaults read width and height, so copying Unspecified throws even when both arguments
    // are given.
    fun copy(
        width: Float = this.width,
        height: Float = this.height,
    ): Size2 = Size(width, height)
}
