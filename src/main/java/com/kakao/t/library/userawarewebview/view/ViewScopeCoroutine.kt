package com.kakao.t.library.userawarewebview.view

import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Loads the URL last given to the fragment, with its headers, inside the view lifecycle scope.
 * Cancellation is rethrown; any other failure is only logged.
 */
suspend fun ViewScopeCoroutine(
    `$this`: UserAwareWebViewFragment,
    `$tag`: Timber.Forest,
) {
    try {
        `$this`.loadUrlWithHeaders()
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        `$tag`.w(t)
    }
}
