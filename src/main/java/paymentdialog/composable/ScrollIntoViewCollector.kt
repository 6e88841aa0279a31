/*
 * Collector of a scroll range that, when content can scroll, scrolls to the end minus the height
 * under the selected group and, if the last group is unselected, a further 12dp, then turns on the
 * bottom fade.
 */
package paymentdialog.composable

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.flow.FlowCollector
import paymentmethod.PaymentMethodGroup
import units.toPx

class ScrollIntoViewCollector(
    private val groups: List<PaymentMethodGroup>,
    private val density: Density,
    private val scrollState: ScrollState,
    private val bottomFadeVisible: MutableState<Boolean>
) : FlowCollector<Int> {
    override suspend fun emit(maxValue: Int) {
        // A maxValue of zero or less skips scrolling, but the bottom fade is still turned on.
        if (maxValue > 0) {
            val minusDp = heightUnderSelectedGroup(groups)
            val minusPx = toPx(minusDp, density).toInt()
            // Leave 12dp more room when the last group is not selected
            val openMorePx = if (groups.last().isSelected) 0
                           else toPx(Dp(12f), density).toInt()

            // For example, maxValue 500, minusPx 120 and openMorePx 24 give 356; a negative result
            // is clamped to 0.
            val scrollPos = (maxValue - minusPx - openMorePx).coerceIn(0, maxValue)
            scrollState.scrollTo(scrollPos)
        }
        setBottomFadeVisible(bottomFadeVisible, true)
    }
}
