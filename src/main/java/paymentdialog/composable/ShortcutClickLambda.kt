/*
 * Click handler that logs the shortcut-click event, then passes to onDirectPayment the first
 * DirectPayment method found across all groups, in group order and then list order.
 */
package paymentdialog.composable

import analytics2.AnalyticsAdapter
import analytics2.logTiara
import app.res.ids.PaymentEvents
import app.payment.PaymentMethodGroupVO
import app.payment.PaymentMethodVO

class ShortcutClickLambda(
    private val analytics: AnalyticsAdapter,
    private val shortcutId: String,
    private val groups: List<PaymentMethodGroupVO>,
    private val onDirectPayment: (PaymentMethodVO) -> Unit
) : (() -> Unit) {
    override fun invoke() {
        val event = PaymentEvents.onDirectPayShortcutClick(shortcutId)
        analytics.logTiara(event)
        val methods = groups.flatMap { it.methodList }
        val directPayment = methods.firstOrNull { method -> 
            method is PaymentMethodVO.DirectPayment 
        }
        // When no group holds a DirectPayment method, only the analytics event is logged and
        // onDirectPayment is not called.
        directPayment?.let { payment ->
            onDirectPayment(payment)
        }
    }
}
