/*
 * Disposable effect result that writes the saved status bar color back, doing nothing if either
 * value is null.
 */
package compose.dialog

import androidx.compose.runtime.DisposableEffectResult
import android.view.Window

class StatusBarColorRestorer(
    private val previousColor: Int?,
    private val window: Window?
) : DisposableEffectResult {
    override fun dispose() {
        previousColor?.let { color ->
            window?.statusBarColor = color
        }
    }
}
