/*
 * Click action that flips the large section's fold flag. It reports the expanded state and an
 * offset to onFoldChanged, then the folded state to AccordionFoldTracker.
 */
package feature.order.items

import com.kakao.logistics.domain.model.item.Item
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import kotlinx.collections.immutable.ImmutableList

internal class LargeFoldToggle(
    private val items: ImmutableList<Item>,
    private val onFoldChanged: (Boolean, Float) -> Unit,
    private val largeBounds: MutableState<Rect>,
    private val largeFolded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Bottom edge of the section once every row is laid out
        val largeFirstHeight = largeBounds.value.height * items.size + largeBounds.value.bottom
        largeFolded.value = !largeFolded.value
        // The offset adds 40f, which IxraRioToggle does not. For example, height 60, 3 items and
        // bottom 200 give 60*3+200+40 = 420.
        onFoldChanged(
            !largeFolded.value,
            largeFirstHeight + 40f
        )
        AccordionFoldTracker.onLargeItemFoldChanged(
            largeFolded.value
        )
    }
}
