/*
 * Groups three prebuilt composable lambdas for the delivery status section: a question-circle icon
 * and two localized text labels, each held once in an object and shared by all callers.
 */
package app.address

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.logistics.strings.LogisticsStringIds
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import androidx.compose.material.Text

internal object DeliveryStatusSectionSingletons {
    /**
     * Takes no receiver, unlike the two RowScope text lambdas below.
     */
    val infoIcon = @Composable {
        RenbezaImage(
            DrawableResources.ic_24_circle_question,
            ""
        )
    }
    val trackingText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(LogisticsStringIds.logistics_order_detail_delivery_tracking_delivery))
    }
    val deliveryInfo: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(LogisticsStringIds.logistics_order_detail_delivery_delivery_info_message))
    }
}
