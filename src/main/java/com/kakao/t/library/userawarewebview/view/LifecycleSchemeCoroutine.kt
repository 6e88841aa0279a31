/*
 * Suspends until the fragment is at least STARTED, then runs LaunchSchemeAction to begin scheme
 * processing. Any failure other than cancellation is logged as a warning, including the lifecycle
 * being destroyed while waiting.
 */
package com.kakao.t.library.userawarewebview.view

import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import com.kakao.pay.library.userawarewebview.view.SchemeHandler

import android.net.Uri
import androidx.lifecycle.withStarted
import timber.log.Timber
import java.util.concurrent.CancellationException

suspend fun LifecycleSchemeCoroutine(
    `$this`: UserAwareWebViewFragment,
    `$handler`: SchemeHandler,
    `$uri`: Uri,
    `$tag`: Timber.Forest,
) {
    try {
        `$this`.withStarted(LaunchSchemeAction(`$this`, `$handler`, `$uri`))
    } catch (e: CancellationException) {
        // Rethrown so the coroutine still cancels normally instead of logging it.
        throw e
    } catch (t: Throwable) {
        `$tag`.w(t)
    }
}
