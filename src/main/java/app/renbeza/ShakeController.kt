/*
 * Holds the latest ShakeConfig in Compose state; shake replaces it, and composables reading
 * shakeConfig recompose only when the new config is unequal to the previous one.
 */
package app.renbeza

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class ShakeController {
    private val shakeConfigState: MutableState<ShakeConfig?> = mutableStateOf(null)
    private fun setConfig(config: ShakeConfig) {
        shakeConfigState.value = config
    }
    val shakeConfig: ShakeConfig? get() = shakeConfigState.value

    fun shake(config: ShakeConfig) {
        setConfig(config)
    }
}
