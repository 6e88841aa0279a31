package paymentdialog.composable

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
// 싱글턴 컴포저블 모음
internal object BottomButtonSingletons {
    val lambda1: @Composable () -> Unit = @Composable {
        // Both handlers are empty, so tapping cancel or apply does nothing here.
        BottomButtonSection(
            cancelText = "취소",
            nextText = "적용",
            onCancelClick = {},
            onNextClick = {},
        )
    }
}
