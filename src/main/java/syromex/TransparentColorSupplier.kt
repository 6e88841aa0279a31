package syromex

import f1.u0_2

@Suppress("NOTHING_TO_INLINE")
internal object TransparentColorSupplier : () -> u0_2 {
    /**
     * Always returns u0_2.Transparent from one shared object, allocating nothing per call.
     */
    override inline operator fun invoke(): u0_2 = u0_2.Transparent
}
