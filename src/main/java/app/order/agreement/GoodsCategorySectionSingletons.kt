/*
 * Holds one shared composable that draws GoodsCategorySection with a fixed selected option: code
 * "book" plus its display and warning texts.
 */
package app.order.agreement

import androidx.compose.runtime.Composable
import com.kakao.logistics.domain.model.conv.ConvOrderForms

object GoodsCategorySectionSingletons {
  internal val lambda1: @Composable () -> Unit = {
    GoodsCategorySection(
        selectedGoodsCategory =
            ConvOrderForms.GoodsCategory.GoodsCategoryOption(
                text = "잡화/서적",
                code = "book",
                warningText = "신분증, 여권 등 우편법 상 제한된 물품은 접수할 수 없어요."
            )
    )
  }
}
