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

private class ItemsItemContentLambda(
    private val items: List<Item>,
    private val onClick: (Item) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every row gets a divider, including the last one, unlike the indexed divider lambdas.
        ItemView(
            item = items[index],
            modifier = Modifier.fillMaxWidth(),
            showDivider = true,
            onClick = onClick,
        )
    }
}
