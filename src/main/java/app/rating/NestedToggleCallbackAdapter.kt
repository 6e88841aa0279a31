/*
 * Adapts a three-argument toggle callback to two booleans by inserting the score, read from
 * ratingValue at call time, as the middle argument.
 */
package app.rating

import androidx.compose.runtime.MutableIntState

internal class NestedToggleCallbackAdapter(
    private val callback: (Boolean, Int, Boolean) -> Unit,
    private val ratingValue: MutableIntState,
) : (Boolean, Boolean) -> Unit {
    override fun invoke(isFinish: Boolean, enableTip: Boolean) {
        callback.invoke(isFinish, getRatingValue(ratingValue), enableTip)
    }
}
