/*
 * Holds one composable lambda that renders BottomButtonSection with fixed cancel and apply labels
 * and click handlers that do nothing.
 */
package paymentdialog.composable

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
// 싱글턴 컴포저블 모음
internal object BottomButtonSingletons {
    val lambda1: @Composable () -> Unit = @Composable {
        BottomButtonSection(
            cancelButtonText = "취소",
            confirmButtonText = "적용",
            onCancelClick = {},
            onApplyClick = {},
        )
    }
}
