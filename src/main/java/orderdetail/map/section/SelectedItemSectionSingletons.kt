package orderdetail.map.section

import androidx.compose.runtime.Composable
import app.order.vo.SelectedItemVo

// Sample content for previewing the selected item section.
object SelectedItemSectionSingletons {
  /**
   * Object property, so a single lambda instance is reused by every caller.
   */
  internal val lambda1: @Composable () -> Unit = {
    val property = SelectedItemVo(
        "Jordan Sample",
        "dolorem", 4113, false)
    SelectedItemSection(property)
  }
}
