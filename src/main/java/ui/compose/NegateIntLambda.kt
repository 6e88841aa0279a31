/*
 * Offset function that returns the negated Int, so 40 gives -40 and 0 stays 0.
 */
package ui.compose

import kotlin.jvm.internal.Lambda

internal object NegateIntLambda : Lambda<Int>(1), (Int) -> Int {
    override fun invoke(value: Int): Int = -value
}
