package app.analytics6

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.order.agreement.AgreementSection
import app.order.form.ConvOrderFormCallbacks
import com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormState

/**
 * Renders the agreement section from state.isAgreementChecked and two callbacks.
 */
internal class AgreementSectionItemLambda(
    private val state: ConvOrderFormState,
    private val callbacks: ConvOrderFormCallbacks,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when nothing relevant changed since the last composition
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1954420399,
                    changed,
                    -1,
                    "com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ConvOrderFormScreen.kt:272)",
                )
            }
            AgreementSection(
                state.isAgreementChecked,
                null,
                callbacks.onAgreementChanged,
                callbacks.onShowAgreementClick,
                composer,
                0,
                2,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
