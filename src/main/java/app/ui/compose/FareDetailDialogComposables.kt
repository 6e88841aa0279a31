/*
 * Supplies two fixed composable lambdas for a fare detail dialog. One is the confirm button label
 * from a string resource. The other fills ProductFareDetailDialogLayout with literal product,
 * fare, distance and rule values. Neither lambda holds state.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.model.FareRule
import app.resources8.StringIds

object FareDetailDialogComposables {
    /**
     * Typed as a RowScope extension so it fits a content slot whose receiver is RowScope. It only
     * renders the localized confirm text.
     */
    val confirmButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(StringIds.base_confirm))
    }

    /**
     * Every argument is a literal: the single fare has no payment method, detailComment is empty,
     * and the agreement click does nothing.
     */
    val fareDetailBodyLambda: @Composable (() -> Unit) = {
        ProductFareDetailDialogLayout(
            mobileAgreementUrl = "https://www.google.com/#q=metus",
            productName = "일반택시",
            tariffName = "일반택시",
            recallTime = "3분",
            fares = listOf(
                FareInfoVo(
                    label = "sollicitudin",
                    amount = 8002L,
                    paymentMethod = null,
                ),
            ),
            fareRule = FareRule(
                previewAboveComment = listOf(
                    "preview above sentence 1",
                    "preview above sentence 2",
                ),
                previewBelowComment = listOf(
                    "preview below sentence 1",
                ),
                detailComment = listOf(),
            ),
            requestDistance = 150L,
            recallDistance = 30L,
            isDirectPayment = false,
            selectedBoosterQuantity = 5000L,
            onMobileAgreementClick = {},
        )
    }
}
