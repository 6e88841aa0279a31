/*
 * Provides two fixed TPointItem Composables that differ only in the registration flag on the
 * catalog tPoint's method.
 */
package paymentmethod2

import androidx.compose.runtime.Composable
import app.res.ids.PaymentMethodCatalog

object TPointItemSingletons {

    /**
     * Passes the catalog entry unchanged, with usage rate 0.3, 3000 available, 1000 in use and a
     * no-op click.
     */
    val lambda1: @Composable () -> Unit = {
        TPointItem(
            tPoint = PaymentMethodCatalog.tPointVOV2,
            tPointUsageRate = 0.3,
            availableTPointAmount = 3000L,
            usingTPointAmount = 1000L,
            onTPointItemButtonClick = {},
        )
    }

    /**
     * Copies the entry with method.isRegistered set to true; if method is null, the copy keeps it
     * null.
     */
    val lambda2: @Composable () -> Unit = {
        TPointItem(
            tPoint = PaymentMethodCatalog.tPointVOV2.copy(
                method = PaymentMethodCatalog.tPointVOV2.method?.copy(
                    isRegistered = true,
                )
            ),
            tPointUsageRate = 0.3,
            availableTPointAmount = 3000L,
            usingTPointAmount = 1000L,
            onTPointItemButtonClick = {},
        )
    }

}
