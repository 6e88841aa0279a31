/*
 * Draws the goods value picker as a lazy list item. The current value comes from the form state,
 * the limit, guide texts and options come from forms.goodsValue, and a chosen value goes back
 * through onGoodsValueSelected.
 */
package app.analytics6

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.order.agreement.GoodsValueSection
import app.order.form.ConvOrderFormCallbacks
import com.kakao.logistics.domain.model.conv.ConvOrderForms
import com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormState
import kotlinx.collections.immutable.toImmutableList

internal class GoodsValueSectionItemLambda(
    private val state: ConvOrderFormState,
    private val forms: ConvOrderForms,
    private val callbacks: ConvOrderFormCallbacks,
    private val text: String,
) {
    @Composable
    fun LazyItemScope.Content() {
        // The options are converted with toImmutableList on every pass, and text is passed
        // unchanged as trackingName.
        GoodsValueSection(
            state.selectedGoodsValue,
            forms.goodsValue.maxValue,
            forms.goodsValue.guideText,
            forms.goodsValue.exceedingMaxValueGuideText,
            forms.goodsValue.options.toImmutableList(),
            onValueChange = callbacks.onGoodsValueSelected,
            trackingName = text,
        )
    }
}
