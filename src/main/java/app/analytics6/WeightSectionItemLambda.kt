/*
 * Draws the weight picker as a lazy list item. The options come from forms.goodsWeight, the
 * selected option is the one given at construction, and selection and caution clicks go to the
 * callbacks.
 */
package app.analytics6

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.order.agreement.WeightSection
import app.order.form.ConvOrderFormCallbacks
import com.kakao.logistics.domain.model.conv.ConvOrderForms
import kotlinx.collections.immutable.toImmutableList

internal class WeightSectionItemLambda(
    private val forms: ConvOrderForms,
    private val option: ConvOrderForms.GoodsWeight.GoodsWeightOption,
    private val callbacks: ConvOrderFormCallbacks,
) {
    @Composable
    fun LazyItemScope.Content() {
        // The selected option is fixed for each instance, so showing a different selection needs a
        // new WeightSectionItemLambda.
        WeightSection(
            forms.goodsWeight.options.toImmutableList(),
            option,
            onGoodsWeightOptionSelected = callbacks.onWeightSelected,
            onCautionsClick = callbacks.onWeightInfoClick,
        )
    }
}
