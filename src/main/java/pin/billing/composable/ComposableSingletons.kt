package pin.billing.composable

import androidx.compose.runtime.Composable
import com.kakao.t.platformcore.presenter.pin.billing.PinScene

/**
 * Holds the composable lambda that renders [EnterPinScene] with a default
 * scene state and no-op callbacks.
 */
object ComposableSingletons {
  /**
   * Built once when the object initializes and shared by all callers, since it captures no state.
   */
  internal val lambda1: @Composable () -> Unit = {
    EnterPinScene(
      PinScene.EnterPinScene(),
      { },
      { },
      { _: List<String> ->
      },
      { _: Boolean ->
      }
    )
  }
}
