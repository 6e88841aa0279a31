/*
 * Returns the scroll state's maxValue, read fresh on each call rather than captured once.
 */
package paymentdialog.composable

import androidx.compose.foundation.ScrollState

class TabMaxValueLambda(private val scrollState: ScrollState) : (() -> Int) {
    override fun invoke(): Int = scrollState.maxValue
}
