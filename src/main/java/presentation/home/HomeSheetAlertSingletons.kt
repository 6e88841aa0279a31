/*
 * Holds one composable lambda that renders HomeSheetAlertSection for a fixed alert and ignores its
 * clicks.
 */
package presentation.home

import androidx.compose.runtime.Composable
import com.brisavik.newbike.domain.model.HomeSheetAlert

public object HomeSheetAlertSingletons {
  internal val lambda1: @Composable () -> Unit = @Composable {
    // Only the two titles carry text; the icon URL, landing URL and type are empty.
    val alert = HomeSheetAlert(
      iconUrl = "",
      mainTitle = "결제 수단 확인하기",
      subTitle = "패스 결제가 안되었어요!",
      landingUrl = "",
      type = "",
    )
    HomeSheetAlertSection(
      alert,
      onClick = {},
    )
  }
}
