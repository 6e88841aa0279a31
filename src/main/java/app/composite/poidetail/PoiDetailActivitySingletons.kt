/*
 * Keeps two argument-free composable lambdas, one per bottom sheet, created once and reused.
 */
package app.composite.poidetail

import androidx.compose.runtime.Composable

internal object PoiDetailActivitySingletons {
    val lambda1: @Composable () -> Unit = { FreeParkingInfoBottomSheetContent() }
    val lambda2: @Composable () -> Unit = { ElectroTPriceInfoBottomSheetContent() }
}
