package ui.compose

import kotlin.jvm.internal.Lambda

/**
 * Offset lambda for slideInVertically: (Int) -> Int; identity
 */
internal object IdentityIntLambdaAlt : Lambda<Int>(1), (Int) -> Int {
    /**
     * A positive offset means entering content starts below its final position.
     */
    override fun invoke(value: Int): Int = value
}
