/*
 * Waits until the fragment is at least STARTED, then stores the URL and the title bar and car
 * selection flags on it. It then starts ViewScopeCoroutine in the view lifecycle's scope, so that
 * work stops when the fragment's view is destroyed.
 */
package com.kakao.t.library.userawarewebview.view

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.CancellationException

suspend fun ViewLifecycleCoroutine(
    `$this`: UserAwareWebViewFragment,
    `$url`: String,
    `$nativeTitleBar`: Boolean,
    `$includeSelectedCarId`: Boolean,
    `$tag`: Timber.Forest,
) {
    try {
        `$this`.withStarted {
            `$this`.pendingUrl = `$url`
            `$this`.nativeTitleBarEnabled = `$nativeTitleBar`
            `$this`.carSelectionEnabled = `$includeSelectedCarId`
            // viewLifecycleOwner throws if the fragment has no view. Inside this try that failure
            // is only logged, and the URL and flags stay set.
            `$this`.viewLifecycleOwner.lifecycleScope.launch {
                ViewScopeCoroutine(`$this`, Timber.Forest)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        `$tag`.w(t)
    }
}
