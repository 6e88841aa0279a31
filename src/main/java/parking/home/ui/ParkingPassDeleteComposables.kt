/*
 * Renders design-time previews of ParkingPassDeleteBottomSheetContent inside TDesignTheme on a
 * primary2 Surface, once in dark and once in light mode. The sheet gets positive and negative
 * listeners that do nothing and a single sample PassGuide with a title, body and icon URL, so its
 * layout shows without live data.
 */
package parking.home.ui

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.content.res.Configuration.UI_MODE_TYPE_NORMAL
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.design.typography.TDesignTheme
import app.design.typography.primary2
import parking7.PassGuide

@Preview(
    name = "Dark Mode",
    uiMode = UI_MODE_NIGHT_YES or UI_MODE_TYPE_NORMAL,
)
@Preview(
    name = "Light Mode",
    uiMode = UI_MODE_NIGHT_NO or UI_MODE_TYPE_NORMAL,
)
@Composable
private fun ParkingPassSuccessPreview() {
    TDesignTheme {
        Surface(
            color = primary2,
        ) {
            ParkingPassDeleteBottomSheetContent(
                onPositiveListener = { },
                onNegativeListener = { },
                passGuides = listOf(
                    PassGuide(
                        title = "주차요금 최대 33%할인!",
                        body = "에버랜드, 서울대공원, 코엑스 등\\n현대백화점 무료주차 최대 1시간 제공",
                        iconUrl = "http://images.example/sample/img.png",
                    ),
                ),
            )
        }
    }
}
