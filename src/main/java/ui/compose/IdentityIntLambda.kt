/*
 * Offset function that returns its Int argument unchanged, so 40 gives 40.
 */
package ui.compose

import kotlin.jvm.internal.Lambda

internal object IdentityIntLambda : Lambda<Int>(1), (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
