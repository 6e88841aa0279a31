/*
 * Holds one fixed composable lambda that renders ParkingPassBannerListContent with a single
 * hard-coded PassGuide, full width and 170dp tall.
 */
package parking.ui.common

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import parking7.PassGuide

internal object ParkingPassBannerSingletons {
    /**
     * Arguments are positional, so their order must match ParkingPassBannerListContent's
     * parameters. The subtitle's "\\n" is a literal backslash followed by n, not a line break.
     */
    val lambda1: @Composable () -> Unit = {
        ParkingPassBannerListContent(
            Modifier
                .fillMaxWidth()
                .height(170.dp),
            Modifier.fillMaxWidth(),
            10.dp,
            PaddingValues(20.dp),
            listOf(
                PassGuide(
                    "주차요금 최대 33%할인!",
                    "에버랜드, 서울대공원, 코엑스 등\\n현대백화점 무료주차 최대 1시간 제공",
                    "http://sandbox.cdn.example/dn/banner/img.png"
                )
            )
        )
    }
}
