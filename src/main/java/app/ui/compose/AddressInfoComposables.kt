/*
 * Exposes one fixed, stateless composable lambda that draws AddressStepSection with hard-coded
 * sample text and the theme's neutral colors for its title and subtitle.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.RenbezaTheme

object AddressInfoComposables {
    val addressInfoLambda: @Composable () -> Unit = {
        AddressStepSection(
            modifier = Modifier,
            title = "Nihon 어쩌구 ",
            subtitle = "홍길동 010-0000-0000",
            detail = "신주쿠",
            detailVisibility = "서울 예시구 예시로 123, 1층",
            titleColor = RenbezaTheme.colors.neutral2,
            subtitleColor = RenbezaTheme.colors.neutral3,
        )
    }
}
