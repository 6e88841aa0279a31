/*
 * Lets a Compose DisposableEffect detach a global-layout listener from its view once the effect is
 * disposed.
 */
package app.compose.rating

import androidx.compose.runtime.DisposableEffectResult
import android.view.View
import android.view.ViewTreeObserver

/**
 * ViewTreeObserver の OnGlobalLayoutListener を剥がすだけの DisposableEffectResult 実装
 */
class ViewLayoutDisposable(
    private val view: View,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {
    override fun dispose() {
        // Reads viewTreeObserver at dispose time, not when the object is built.
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
