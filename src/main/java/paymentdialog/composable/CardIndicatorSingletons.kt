/*
 * Holds one composable lambda that shows CardIndicatorSection for a remembered five-page pager
 * state.
 */
package paymentdialog.composable

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
// 싱글턴 컴포저블 모음
internal object CardIndicatorSingletons {
    val lambda1: @Composable () -> Unit = @Composable {
        CardIndicatorSection(
            androidx.compose.foundation.pager.rememberPagerState { 5 },
        )
    }
}
