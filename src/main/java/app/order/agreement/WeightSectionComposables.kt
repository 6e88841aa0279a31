/*
 * Holds one reusable composable lambda that renders WeightSection with three sample weight
 * options, the first of them preselected. Each option is built from four positional arguments. The
 * first and last rise together (500/0, 1,000/300, 5,000/900).
 */
package app.order.agreement

import androidx.compose.runtime.Composable
import com.kakao.logistics.domain.model.conv.ConvOrderForms
import kotlinx.collections.immutable.persistentListOf

internal object WeightSectionComposables {
    /**
     * The selected option is a separate instance built with the same four arguments as the first
     * list entry, not a reference to that entry.
     */
    val lambda1: @Composable () -> Unit = {
        WeightSection(
            goodsWeightOptions = persistentListOf(
                ConvOrderForms.GoodsWeight.GoodsWeightOption(
                    500,
                    "500g 미만",
                    "작은 생수병 1개",
                    0,
                ),
                ConvOrderForms.GoodsWeight.GoodsWeightOption(
                    1_000,
                    "1kg 미만",
                    "작은 생수병 1개",
                    300,
                ),
                ConvOrderForms.GoodsWeight.GoodsWeightOption(
                    5_000,
                    "5kg 미만",
                    "큰 생수병 2개",
                    900,
                ),
            ),
            selectedGoodsWeightOption = ConvOrderForms.GoodsWeight.GoodsWeightOption(
                500,
                "500g 미만",
                "작은 생수병 1개",
                0,
            )
        )
    }
}
