package sharing.presentation.reservation

import androidx.compose.runtime.Composable

/**
 * One shared lambda instance, created once and reused by every caller.
 */
internal object TitleSectionSingletons {
  // Shared composable content showing the place-and-fee title.
  val lambda_1: @Composable () -> Unit = {
    TitleSection(
      title = "장소 및 요금",
      null,
    )
  }
}
