/*
 * Implements TokenProvider on top of AuthSdk: it trades a provider's access token for an app
 * token, reads and refreshes the stored token, and clears the session on logout. fetchToken and
 * refresh wrap the SDK calls in a Result, let cancellation pass, and turn failures into
 * AuthException, or IOException when offline. A failed fetchToken usually triggers logout.
 */
package app.auth.provider

import app.pridelor.FenvoVoSdkHelper
import app.auth.kakao.logoutKakaoSdk
import app.auth.kakao.refreshKakaoSdkToken
import app.auth2.AccessToken
import app.auth2.TokenProvider
import app.media2.NetworkInfo2
import app.util.ApplicationScope
import com.kakao.t.authsdk.AuthSdk
import com.kakao.t.data.auth.AuthException
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

class ProviderAuthManager(
    private val networkManager: NetworkInfo2,
    private val authSdk: AuthSdk,
) : TokenProvider {
    override suspend fun fetchToken(
        providerName: String,
        providerAccessToken: String,
    ): AccessToken {
        val result =
            try {
                val token = authSdk.fetchToken(providerName, providerAccessToken)

                Result.success(AccessToken(token))
            } catch (e: CancellationException) {
                // Cancellation is passed on to the caller untouched
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
        return result.getOrElse { e ->
            if (e !is AuthSdk.NotExistUserException) {
                logout() //익셉션이 넘어올 경우 로그아웃한다.
            }

            // Connectivity is checked only after the failure. When offline, the original exception
            // is dropped in favour of a plain IOException.
            val resultError =
                if (!networkManager.isConnected) {
                    IOException("Network error occurred during session open")
                } else {
                    AuthException(e, true)
                }
            throw resultError
        }
    }

    override suspend fun getToken(): AccessToken {
        val token = authSdk.getAccessToken()
        return token?.let {
            AccessToken(it)
        } ?: throw AuthException(IllegalStateException("AccessToken is null"))
    }

    override suspend fun refresh(): AccessToken {
        val result =
            try {
                val token = authSdk.refreshToken()

                // This runs only after authSdk.refreshToken succeeds. A failure in either call
                // reaches the failure branch below.
                refreshKakaoSdkToken()

                Result.success(AccessToken(token))
            } catch (e: CancellationException) {
                // Cancellation is passed on to the caller untouched
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
        // The original exception is not attached. Every refresh failure clears the stored token
        // and asks for a new login.
        return result.getOrElse {
            authSdk.clear()
            throw AuthException(
                IllegalStateException("AccessToken is null after refresh"),
                requiresLogin = true,
            )
        }
    }

    override suspend fun isAvailable(): Boolean {
        val accessToken = authSdk.getAccessToken()
        // Only checks that a token is stored, not whether it is still valid.
        return accessToken != null
    }

    override fun logout() {
        // The clearing runs asynchronously, so logout returns before the stored token is gone.
        ApplicationScope.launch {
            authSdk.clear()
            FenvoVoSdkHelper.clearKakaoId()

            logoutKakaoSdk {
                Timber.w(it)
            }
        }
    }

    companion object {
        const val PROVIDER_NAME_KAKAO = "kakao"
    }
}
