/*
 * Holds composable lambdas as single object-level values, so each is built once and shared by
 * every caller. One is an empty content slot. One shows the delivery tab tooltip text in body2
 * typography. One draws OrderFormContainer with the delivery tooltip shown, a default
 * DeliveryOrderFormState and DefaultSceneCallbacks.
 */
package deliveryitems

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.logistics.strings.LogisticsStringIds
import app.scene2.DefaultSceneCallbacks
import app.visibility.ViewVisibility
import com.kakao.logistics.feature.order.orderform.OrderFormState
import com.kakao.logistics.feature.order.orderform.delivery.DeliveryOrderFormState
import androidx.compose.foundation.layout.RowScope
import unnamed.RenbezaTheme
import androidx.compose.ui.res.stringResource

internal object OrderFormComposableSingletons {
    internal val lambda_1: @Composable () -> Unit = {}

    /**
     * Receives RowScope, so it can only be used as content placed inside a Row-based container.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    stringResource(
                        LogisticsStringIds.logistics_order_form_tab_delivery_tooltip,
                    ),
                style = RenbezaTheme.typography.body2,
            )
        }

    /**
     * The delivery form state is left at its defaults, and the tooltip is the only value that is
     * set.
     */
    internal val lambda_3: @Composable () -> Unit =
        {
            OrderFormContainer(
                OrderFormState(
                    deliveryTooltipState =
                        ViewVisibility.Show,
                ),
                DeliveryOrderFormState(),
                DefaultSceneCallbacks,
            )
        }
}
