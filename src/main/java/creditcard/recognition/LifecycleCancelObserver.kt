/*
 * Cancels the current analyzer on ON_DESTROY only; other lifecycle events are ignored, and nothing
 * happens when no analyzer is set.
 */
package creditcard.recognition

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import app.cardscan.CardScanAnalyzer

private class LifecycleCancelObserver(
    private val analyzerState: MutableState<CardScanAnalyzer?>,
) : (Lifecycle.Event) -> Unit {
    override fun invoke(event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            analyzerState.value?.cancel()
        }
    }
}
