package app.analytics6

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.order.agreement.GoodsValueSection
import app.order.form.ConvOrderFormCallbacks
import com.kakao.logistics.domain.model.conv.ConvOrderForms
import com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormState
import kotlinx.collections.immutable.toImmutableList

/**
 * Renders the goods value section; text is forwarded unchanged as the last value argument.
 */
internal class GoodsValueSectionItemLambda(
    private val state: ConvOrderFormState,
    private val forms: ConvOrderForms,
    private val callbacks: ConvOrderFormCallbacks,
    private val text: String,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when nothing relevant changed since the last composition
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    2019566096,
                    changed,
                    -1,
                    "com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ConvOrderFormScreen.kt:249)",
                )
            }
            GoodsValueSection(
                state.selectedGoodsValue,
                forms.goodsValue.maxValue,
                forms.goodsValue.guideText,
                forms.goodsValue.exceedingMaxValueGuideText,
                forms.goodsValue.options.toImmutableList(),
                null,
                callbacks.onGoodsValueSelected,
                text,
                composer,
                0,
                32,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
