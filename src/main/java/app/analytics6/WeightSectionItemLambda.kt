package app.analytics6

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.order.agreement.WeightSection
import app.order.form.ConvOrderFormCallbacks
import com.kakao.logistics.domain.model.conv.ConvOrderForms
import kotlinx.collections.immutable.toImmutableList

/**
 * Renders the weight section from every goods weight option plus the captured option.
 */
internal class WeightSectionItemLambda(
    private val forms: ConvOrderForms,
    private val option: ConvOrderForms.GoodsWeight.GoodsWeightOption,
    private val callbacks: ConvOrderFormCallbacks,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when nothing relevant changed since the last composition
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1044935095,
                    changed,
                    -1,
                    "com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ConvOrderFormScreen.kt:239)",
                )
            }
            WeightSection(
                forms.goodsWeight.options.toImmutableList(),
                option,
                null,
                callbacks.onWeightSelected,
                callbacks.onWeightInfoClick,
                composer,
                0,
                4,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
