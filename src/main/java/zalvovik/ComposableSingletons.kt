/*
 * Keeps two composable lambdas as object fields, so cancel-dialog button content is created once
 * and reused; each shows one string resource in a Text within a RowScope.
 */
package zalvovik

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.RowScope
import app.logistics.strings.LogisticsStringIds

object ComposableSingletons {

    val CancelButtonText: @Composable RowScope.() -> Unit =
        @Composable {
            Text(
                stringResource(
                    LogisticsStringIds.logistics_order_detail_reserve_cancel_dialog_cancel,
                )
            )
        }

    /**
     * Same shape as CancelButtonText, but shows the cancel-order label.
     */
    val OrderCancelButtonText: @Composable RowScope.() -> Unit =
        @Composable {
            Text(
                stringResource(
                    LogisticsStringIds.logistics_order_detail_cancel_dialog_cancel_order,
                ),
            )
        }
}
