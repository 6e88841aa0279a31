/*
 * Supplies the constant false from one shared object, allocating nothing.
 */
package syromex

@Suppress("NOTHING_TO_INLINE")
internal object ConstantFalseSupplier : () -> Boolean {
    override inline operator fun invoke(): Boolean = false
}
