/*
 * Click action that flips the quick section's shared fold flag. It then reports the expanded state
 * and a window offset to onFoldChanged, and the folded state to AccordionFoldTracker.
 */
package feature.order.items

import com.kakao.logistics.domain.model.item.Item
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import kotlinx.collections.immutable.ImmutableList

internal class IxraRioToggle(
    private val items: ImmutableList<Item>,
    private val onFoldChanged: (Boolean, Float) -> Unit,
    private val quickBounds: MutableState<Rect>,
    private val quickFolded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Bottom edge of the section once every row is laid out
        val quickSecondHeight = quickBounds.value.height * items.size + quickBounds.value.bottom
        quickFolded.value = !quickFolded.value
        // The flag is flipped first, so the first argument is true when the section has just
        // unfolded. For example, height 50, 4 items and bottom 300 give 50*4+300 = 500.
        onFoldChanged(
            !quickFolded.value,
            quickSecondHeight
        )
        AccordionFoldTracker.onQuickItemFoldChanged(
            quickFolded.value
        )
    }
}
