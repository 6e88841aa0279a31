/*
 * Holds two composable row-content lambdas for the order reservation dialog's actions, each
 * showing one localized string as auto-sized text at 13 sp in body1 typography.
 */
package app.order.reservation

import unnamed.RenbezaTheme
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.logistics.strings.LogisticsStringIds
import compose.widget.text.RenbezaAutoSizeText

object OrderReservationDialogSingletons {
    /**
     * Close label in neutral color; kept as a val so one lambda instance is reused rather than
     * rebuilt on each composition.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        RenbezaAutoSizeText(
            text = stringResource(LogisticsStringIds.logistics_order_detail_cancel_close),
            style = RenbezaTheme.typography.body1,
            color = RenbezaTheme.colors.neutral1,
            fontSize = 13.sp
        )
    }

    /**
     * Done label in white, styled the same as lambda_1 apart from color.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        RenbezaAutoSizeText(
            text = stringResource(LogisticsStringIds.logistics_order_form_reservation_dialog_done),
            style = RenbezaTheme.typography.body1,
            color = RenbezaTheme.colors.white1,
            fontSize = 13.sp
        )
    }
}
