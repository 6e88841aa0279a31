/*
 * Draws the lazy-list row at a given index as a full-width ItemView that forwards clicks to the
 * stored callback.
 */
package feature.order.items

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.kakao.logistics.domain.model.item.Item
import kotlinx.collections.immutable.ImmutableList

private class IndexedItemDividerContentLambda(
    private val items: List<Item>,
    private val sections: ImmutableList<*>,
    private val onClick: (Item) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        // The divider is hidden only when index equals sections.size - 1, measured against
        // sections rather than items, so with three sections index 2 gets none. Reading
        // items[index] throws if the index is out of range.
        ItemView(
            item = items[index],
            modifier = Modifier.fillMaxWidth(),
            showDivider = index != sections.size - 1,
            onClick = onClick,
        )
    }
}
