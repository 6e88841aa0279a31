/*
 * Indexed composable item body for a lazy list: it ignores the LazyItemScope, draws
 * CompositeFreeParkingInfoItem for items[index], then adds a Spacer.
 */
package ui.poidetail.item

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.operatingtime.ParkingInfo

private class SpacedItemsIndexedContent(
    private val items: List<ParkingInfo.FreeParkingInfo>
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        CompositeFreeParkingInfoItem(info = items[index])
        // Placed after every item, including the last, so an 8.dp gap also follows the final one.
        Spacer(modifier = Modifier.width(width = 8.dp))
    }

}
