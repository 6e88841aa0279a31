/*
 * Renders the dialog matching the given DialogState as a bottom sheet, routing both dismissal and
 * the button to the caller's callbacks. None and ReservationTypeChanged draw nothing here.
 */
package com.kakao.mdrt.presentation.base

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import compose.dialog.RenbezaCommonBottomSheet
import app.composable.ExceedTimeLimitDialogLayout
import app.composable.GatewayExceptionDialogLayout

@Composable
fun BaseDialogHandler(
    baseDialog: DialogState,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit = {},
) {
    // DialogState is abstract, not sealed, so kinds not matched here show no dialog.
    when (baseDialog) {
        is DialogState.None -> {}

        is DialogState.GatewayException -> RenbezaCommonBottomSheet(
            modifier = modifier,
            onDismissRequest = onClose
        ) {
            // Both the button and dismissal only close.
            GatewayExceptionDialogLayout(
                title = baseDialog.message,
                onClick = onClose
            )
        }

        is DialogState.ExceedTimeLimit -> RenbezaCommonBottomSheet(
            modifier = modifier,
            onDismissRequest = { onClose(); onConfirm() }
        ) {
            // Dismissing the sheet or pressing the button runs onClose and then onConfirm, so
            // confirmation happens however the sheet is left.
            ExceedTimeLimitDialogLayout(
                title = baseDialog.message,
                onClick = { onClose(); onConfirm() }
            )
        }

        is DialogState.ReservationTypeChanged -> {}
    }
}
