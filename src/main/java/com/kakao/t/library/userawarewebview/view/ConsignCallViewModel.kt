package com.kakao.t.library.userawarewebview.view

import android.net.Uri
import android.webkit.WebView
import app.auth2.AuthSession
import com.kakao.pay.library.userawarewebview.view.SchemeHandler
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Handles the application scheme `refresh_tauth_token`.
 *
 * Refreshes the T auth token using the auth manager, and sends it to the webpage
 * by using the `onTAuthTokenRefresh` JavaScript function.
 *
 * @param authManager An auth manager instance injected from the native application.
 */
class ConsignCallViewModel(private val authManager: AuthSession) : SchemeHandler {

  companion object {
    private const val USER_ID_UNKNOWN = "null"
  }

  override val host: String
    get() = "refresh_tauth_token"

  override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
    // Cancellation is passed on; any other failure falls back to "null".
    val result: Result<String?> = try {
      Result.success(
        if (authManager.isLoggedIn()) {
          authManager.provider.refresh()?.token
        } else {
          USER_ID_UNKNOWN
        }
      )
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      Result.failure(e)
    }

    result.exceptionOrNull()?.let {
      Timber.w(it)
    }

    // Only a failure takes this default; a successful refresh that returns a null token stays null
    // here.
    val token: String? = result.getOrDefault(USER_ID_UNKNOWN)

    // The page always receives a quoted string, so logging out, a failed refresh and a null token
    // all arrive as the text 'null', not a JavaScript null.
    val tauth = "'$token'"

    val script = String.format("onTAuthTokenRefresh( %s );", tauth)

    fragment.evaluateSafely(script)
  }
}
