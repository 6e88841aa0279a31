/*
 * A suspend effect that animates a ScrollState back to offset 0 and suspends until the animation
 * ends or is cancelled.
 */
package app.consign.home

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToTopEffect(
    private val scrollState: ScrollState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scrollState.animateScrollTo(0)
    }
}
