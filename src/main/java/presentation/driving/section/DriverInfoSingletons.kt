/*
 * Exposes the cancel-call and confirm-number lambdas through one object, and each property points
 * at the top-level value of the same type declared beside it.
 */
package presentation.driving.section

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object DriverInfoSingletons {
    val lambda1: @Composable RowScope.() -> Unit = CancelCallText
    val lambda2: @Composable RowScope.() -> Unit = ConfirmNumberLambda
}
