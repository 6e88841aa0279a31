/*
 * Holds a shared composable lambda for the share screen button.
 */
package app.orderdetail.cancelled

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.logistics.strings.LogisticsStringIds
import compose.widget.text.RenbezaText

/**
 * The label comes from the error-home string resource and is drawn with RenbezaText.
 */
internal object ShareScreenSingletons {
    // Button content for the share screen's primary button
    internal val lambda1: @Composable RowScope.() -> Unit = {
        RenbezaText(stringResource(LogisticsStringIds.logistics_order_detail_error_home))
    }
}
