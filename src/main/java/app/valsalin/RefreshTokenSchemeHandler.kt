/*
 * Handles page requests to the refresh_token host by fetching a Kakao SDK access token and passing
 * it to the page's onTokenRefresh JavaScript function, using the string null when no token can be
 * read.
 */
package app.valsalin

import android.net.Uri
import android.webkit.WebView
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.pay.library.userawarewebview.view.SchemeHandler
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import app.auth.kakao.getKakaoSdkAccessToken
import timber.log.Timber
import java.util.concurrent.CancellationException

class RefreshTokenSchemeHandler : SchemeHandler {
    override val host: String = "refresh_token"

    // Refreshes the Kakao SDK token and hands the current access token (or "null") to the page.
    override suspend fun processScheme(
        uri: Uri,
        fragment: UserAwareWebViewFragment,
        webView: WebView
    ) {
        // The return value of getKakaoSdkAccessToken is ignored, and the token is read back from
        // the SDK's token manager instead.
        val accessToken = try {
            getKakaoSdkAccessToken()
            AuthApiClient.Companion.instance.tokenManagerProvider.manager.getToken()?.accessToken
                ?: "null"
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled coroutine stops here instead of being logged
            // and answered.
            throw e
        } catch (e: Throwable) {
            Timber.w(e)
            "null"
        }

        // The token is put inside single quotes, so a missing token reaches the page as the text
        // 'null' and not as a JavaScript null.
        fragment.evaluateSafely("onTokenRefresh( ${"'$accessToken'"} );")
    }

    companion object
}
