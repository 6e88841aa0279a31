/*
 * Shows ConvOrderFormContent in the Compose preview pane, filled from the preview state helpers
 * and NoOpAddSearchHistoryUseCase.
 */
package app.analytics6

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.order.form.NoOpAddSearchHistoryUseCase

/**
 * showBackground draws a background behind the composable in the preview.
 */
@Preview(showBackground = true)
@Composable
internal fun Lambda1() {
    ConvOrderFormContent(
        orderUiState = previewOrderState(),
        formUiState = previewConvOrderFormState(),
        paymentUiState = previewPaymentState(),
        addSearchHistoryUseCase = NoOpAddSearchHistoryUseCase,
        actions = previewActionsState()
    )
}
