package zalvovik

import C0.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import o0.K_2
import app.logistics.strings.LogisticsStringIds

object ComposableSingletons {

    /**
     * Kept as a val in an object, so one lambda instance is reused on every recomposition.
     */
    val CancelButtonText: @Composable K_2.() -> Unit =
        @Composable {
            Text(
                stringResource(
                    LogisticsStringIds.logistics_order_detail_reserve_cancel_dialog_cancel,
                )
            )
        }

    /**
     * Differs from CancelButtonText only in the string resource it shows.
     */
    val OrderCancelButtonText: @Composable K_2.() -> Unit =
        @Composable {
            Text(
                stringResource(
                    LogisticsStringIds.logistics_order_detail_cancel_dialog_cancel_order,
                ),
            )
        }
}
