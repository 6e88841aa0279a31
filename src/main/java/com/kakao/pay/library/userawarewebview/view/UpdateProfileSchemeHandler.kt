/*
 * Handles the update_profile host by calling the user repository's fetchUserSuspend with true.
 */
package com.kakao.pay.library.userawarewebview.view

import android.net.Uri
import android.webkit.WebView
import com.kakao.t.library.user.domain.repository.UserRepository
import timber.log.Timber
import java.util.concurrent.CancellationException

class UpdateProfileSchemeHandler(
    private val userRepository: UserRepository,
) : SchemeHandler {
    override val host: String
        get() = "update_profile"

    override suspend fun processScheme(
        uri: Uri,
        fragment: UserAwareWebViewFragment,
        webView: WebView,
    ) {
        try {
            userRepository.fetchUserSuspend(true)
        } catch (e: CancellationException) {
            // Cancellation propagates; any other failure is logged as a warning and swallowed, so
            // processScheme completes normally.
            throw e
        } catch (th: Throwable) {
            Timber.w(th)
        }
    }

}
