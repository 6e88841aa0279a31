/*
 * Click handler that logs a guide-click analytics event carrying guideId, then either scrolls the
 * given scroll state back to the top when type is already TPOINT, or asks the caller through
 * onGroupClick to switch to the TPOINT group.
 */
package paymentdialog.composable

import analytics2.AnalyticsAdapter
import analytics2.logTiara
import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import payment4.PaymentMethodGroup
import app.res.ids.PaymentEvents

class GuideClickLambda(
    private val analytics: AnalyticsAdapter,
    private val guideId: String,
    private val type: PaymentMethodGroup.PaymentMethodGroupType,
    private val scope: CoroutineScope,
    private val onGroupClick: (PaymentMethodGroup.PaymentMethodGroupType) -> Unit,
    private val scrollState: ScrollState
) : (() -> Unit) {
    override fun invoke() {
        val event = PaymentEvents.onTPointGuideViewClick(guideId)
        analytics.logTiara(event)
        if (type == PaymentMethodGroup.PaymentMethodGroupType.TPOINT) {
            // animateScrollTo suspends, so it runs in a coroutine launched on the given scope, and
            // invoke returns before the scroll finishes.
            scope.launch {
                scrollState.animateScrollTo(0)
            }
        } else {
            onGroupClick(PaymentMethodGroup.PaymentMethodGroupType.TPOINT)
        }
    }
}
