/*
 * Suspends 300 ms, then scrolls the requester's target into view; cancelling during the wait skips
 * the scroll.
 */
package app.consign.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

@OptIn(ExperimentalFoundationApi::class)
private suspend fun BringIntoViewRequester.DelayedBringIntoView() {
    delay(300)
    bringIntoView()
}
