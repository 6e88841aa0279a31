/*
 * Shows the quick delivery products as a horizontally padded selectable list, highlighting the
 * product matching the selected item's order type and passing taps to a callback.
 */
package order.quicksection

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.address.SelectableItemList
import com.kakao.logistics.domain.model.item.Item
import quick.vo.QuickProductItemVo

/**
 * With no product matching selectedItem's order type, indexOfFirst returns -1 and the selection
 * falls back to index 0, so the first product appears selected.
 */
@Composable
fun QuickDeliveryOptionProductSection(
  selectedItem: Item,
  productItems: List<QuickProductItemVo>,
  modifier: Modifier = Modifier,
  onItemSelected: (Item) -> Unit = {},
) =
  SelectableItemList(
    items = productItems,
    selectedIndex = productItems.indexOfFirst { it.item.orderType == selectedItem.orderType }
      .takeIf { it != -1 } ?: 0,
    modifier = modifier.padding(horizontal = 20.dp),
  ) { itemVo, _, selected ->
    QuickDeliveryOptionProductItem(
      vo = itemVo,
      selected = selected,
      onClick = {
        onItemSelected(itemVo.item)
      },
    )
  }
