/*
 * Keeps a composable lambda that stacks both pickup time sections with fixed sample text, spaced 8
 * dp apart.
 */
package app.rentcar.pickup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal object PickupTimeSingletons {
  internal val lambda_1: @Composable () -> Unit = {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
      // Passes null where the over section below passes a notice text.
      PickupTimeRemainSection("29분 남음", null, 0.5f)
      PickupTimeOverSection("1분 경과", "점유 요금이 부과됩니다. (100원/분, 최대 15분) 서둘러 이용을 시작해주세요. 이용하지 않으면 취소됩니다", 0.5f)
    }
  }
}
