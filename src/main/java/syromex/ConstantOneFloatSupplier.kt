/*
 * Supplies the constant 1f from one shared object, allocating nothing.
 */
package syromex

@Suppress("NOTHING_TO_INLINE")
internal object ConstantOneFloatSupplier : () -> Float {
    override inline operator fun invoke(): Float = 1f
}
