/*
 * Holds a composable lambda showing HomeCustomerSupportSection with three click handlers that do
 * nothing.
 */
package presentation.home

import androidx.compose.runtime.Composable

internal object HomeCustomerSupportComposables {
    val lambda1 = @Composable {
        HomeCustomerSupportSection(
            onClickCustomerCenter = {},
            onClickIxvoLin = {},
            onClickNeglectReport = {},
        )
    }
}
