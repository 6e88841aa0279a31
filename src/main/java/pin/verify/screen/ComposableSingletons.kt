/*
 * Keeps one stored composable lambda rendering VerifyScreen with default PinVerifyUiState and
 * no-op callbacks.
 */
package pin.verify.screen

import androidx.compose.runtime.Composable
import pin.verify.model.PinVerifyUiState

object ComposableSingletons {
    internal var `lambda-1`: @Composable () -> Unit = {
        VerifyScreen(PinVerifyUiState(), {}, {}, {})
    }
}
