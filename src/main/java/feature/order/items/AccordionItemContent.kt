/*
 * Builds the animated body for one accordion row: it returns a composable block in
 * AnimatedVisibilityScope that indents ItemView by 16dp. The caller passes the row's index and the
 * whole list, so the block can work out the divider rule by itself.
 */
package feature.order.items

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.kakao.logistics.domain.model.item.Item
import kotlinx.collections.immutable.ImmutableList

/** Content of one folded row; the divider is hidden on the last row. */
internal fun AccordionItemContent(
    index: Int,
    items: ImmutableList<Item>,
    item: Item,
    onItemClick: (Item) -> Unit
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(start = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With three items, indexes 0 and 1 get a divider and index 2 does not. Clicks go straight
        // to onItemClick without being wrapped.
        ItemView(
            item = item,
            modifier = Modifier.fillMaxWidth(),
            showDivider = index != items.size - 1,
            onClick = onItemClick
        )
    }
}
