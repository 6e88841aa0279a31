/*
 * Holds a composable lambda showing MainBannerSection with a fixed two-line Korean message.
 */
package sharing.main

import androidx.compose.runtime.Composable

internal object MainBannerSectionComposables {
    val lambda1: @Composable () -> Unit = @Composable {
        MainBannerSection(
            text = "서울로 이동이 필요하신가요?\n저렴하게 서울로 이동해 보세요!"
        )
    }
}
