/*
 * Draws the payment information screen as a lazy list item, written as a function of
 * LazyItemScope, Composer and a change mask. When the mask and composer allow it, the whole body
 * is skipped. Otherwise it may open a trace event, then calls PaymentInfoScreen with a full-width
 * modifier filled with the theme's primary2 colour, then closes the trace.
 */
package app.analytics6

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import app.payment4.PaymentCallbacks
import unnamed.RenbezaTheme
import app.ui.payment.PaymentInfoScreen
import com.kakao.logistics.feature.payment.PaymentState

internal class PaymentInfoSectionItemLambda(
    private val state: PaymentState,
    private val callbacks: PaymentCallbacks,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when nothing relevant changed since the last composition
        if ((changed and 81) == 16 && composer.skipping) {
            // Skipping jumps to the end of the group, so PaymentInfoScreen is not called on this
            // pass.
            composer.skipToGroupEnd()
        } else {
            // Start and end each check isTraceInProgress, so trace events are emitted only while
            // tracing is on.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1633439598,
                    changed,
                    -1,
                    "com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ConvOrderFormScreen.kt:280)",
                )
            }
            PaymentInfoScreen(
                state,
                callbacks,
                Modifier.fillMaxWidth().background(RenbezaTheme.getColors(composer, RenbezaTheme.`$stable`).primary2),
                composer,
                8,
                0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
