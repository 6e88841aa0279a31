/*
 * Holds two reusable composable lambdas as object properties. Because they are vals, each lambda
 * is created once and shared by every caller. One shows the goods value placeholder text from
 * string resources. The other renders GoodsValueSection with fixed sample data: a null first
 * argument, a 500,000 maximum, guide and error texts, and four preset amounts.
 */
package app.order.agreement

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.kakao.logistics.domain.model.conv.ConvOrderForms
import kotlinx.collections.immutable.persistentListOf
import app.logistics.strings.LogisticsStringIds

internal object GoodsValueSectionComposables {
    val lambda1: @Composable () -> Unit = {
        Text(text = stringResource(id = LogisticsStringIds.logistics_conv_order_form_item_value_placeholder))
    }

    /**
     * The first argument is passed positionally as null. The largest preset, 500,000, equals
     * maxLength, so every preset option stays within the limit.
     */
    val lambda2: @Composable () -> Unit = {
        GoodsValueSection(
            null,
            maxLength = 500_000,
            guideText = "50만원 이하의 물건만 접수할 수 있습니다.",
            errorText = "50만원 초과 물품은 접수가 불가능합니다.",
            goodsValueOptions = persistentListOf(
                ConvOrderForms.GoodsValue.GoodsValueOptions(
                    value = 10_000,
                    text = "1만원",
                ),
                ConvOrderForms.GoodsValue.GoodsValueOptions(
                    value = 50_000,
                    text = "5만원",
                ),
                ConvOrderForms.GoodsValue.GoodsValueOptions(
                    value = 100_000,
                    text = "10만원",
                ),
                ConvOrderForms.GoodsValue.GoodsValueOptions(
                    value = 500_000,
                    text = "50만원",
                )
            ),
        )
    }
}
