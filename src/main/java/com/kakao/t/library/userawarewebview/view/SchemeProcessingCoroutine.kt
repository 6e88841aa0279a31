/*
 * Hands the URI, the fragment and its WebView to the scheme handler. Cancellation is rethrown,
 * while any other exception from the handler is logged as a warning and swallowed.
 */
package com.kakao.t.library.userawarewebview.view

import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import com.kakao.pay.library.userawarewebview.view.SchemeHandler

import android.net.Uri
import timber.log.Timber
import java.util.concurrent.CancellationException

suspend fun SchemeProcessingCoroutine(
    `$handler`: SchemeHandler,
    `$uri`: Uri,
    `$this`: UserAwareWebViewFragment,
    `$tag`: Timber.Forest,
) {
    try {
        `$handler`.processScheme(`$uri`, `$this`, `$this`.webView)
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        `$tag`.w(t)
    }
}
