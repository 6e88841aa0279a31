/*
 * Holds a shared composable lambda for the up-call custom price button.
 */
package app.orderdetail.cancelled

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.logistics.strings.LogisticsStringIds

/**
 * Each lambda reads its string resource at composition time.
 */
internal object QuickCancelledSingletons {
    // Button content for the up-call custom price button
    internal val lambda1: @Composable RowScope.() -> Unit = {
        Text(stringResource(LogisticsStringIds.logistics_order_detail_upcall_custom_message))
    }
}
