package ui.compose

import kotlin.jvm.internal.Lambda

/**
 * Offset lambda for slideOutVertically: (Int) -> Int; negate
 */
internal object NegateIntLambdaAlt : Lambda<Int>(1), (Int) -> Int {
    /**
     * A negative offset sends exiting content upward, matching the upward entry.
     */
    override fun invoke(value: Int): Int = -value
}
