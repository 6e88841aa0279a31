/*
 * Keeps an auth token pair in a DataStore and obtains new tokens from a remote API. Sign-in and
 * refresh requests go through a retry wrapper, and each token they return is written back to the
 * store. Refresh first reads the stored token and returns it unchanged if the caller's predicate
 * says no refresh is needed. Otherwise it runs under a shared SingleFlight guard, so concurrent
 * callers share one request. Failed reads are logged and treated as no token.
 */
package app.auth3

import androidx.datastore.core.DataStore
import auth.AuthToken
import auth.TokenStore
import auth2.SingleFlight
import com.kakao.t.authsdk.AuthSdk
import com.kakao.t.authsdk.data.model.LocalAuthTokenDto
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import retrofit2.HttpException
import timber.log.Timber

class TokenManager2(
    private val tokenStore: DataStore<LocalAuthTokenDto>,
    private val authService: AuthApi,
) : TokenStore {

    private val refreshGuard = SingleFlight<AuthToken>()

    private suspend fun <T> retryOnUnauthorized(
        block: suspend () -> T,
    ): T {
        // Allows up to three attempts with a 100 ms pause after each failure. A 401 stops at once
        // as NotExistUserException, while any other error that persists ends as
        // TokenFetchException wrapping the last one.
        var retry = 3
        var lastException: Throwable? = null

        while (retry > 0) {
            try {
                return block()
            } catch (ce: CancellationException) {
                // Rethrown so that cancelling the coroutine is neither retried nor counted as a
                // failed attempt.
                throw ce
            } catch (t: Throwable) {
                // 401이면 재시도하지 않고 사용자 없음 예외로 처리
                if (t is HttpException && t.code() == 401) {
                    throw AuthSdk.NotExistUserException(t)
                }

                lastException = t
                delay(100)
                retry--
            }
        }
        throw AuthSdk.TokenFetchException(lastException ?: IllegalStateException())
    }

    override suspend fun clear() {
        // Clearing writes a record with all four fields null instead of deleting the store.
        tokenStore.updateData {
            LocalAuthTokenDto(
                null,
                null,
                null,
                null,
            )
        }
    }

    override suspend fun fetchAccessToken(
        key: String,
        id: String,
        accessToken: String,
    ): AuthToken {
        val authToken = retryOnUnauthorized {
            authService.signin("$key $id $accessToken").toAuthToken()
        }

        saveToken(authToken)
        return authToken
    }

    override suspend fun getCurrentToken(): AuthToken? {
        return try {
            // Only the first emission is read, and a read error yields null, which refreshToken
            // then reports as a missing access token.
            tokenStore.data.firstOrNull()?.convert()
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Timber.w(t)
            null
        }
    }

    override suspend fun refreshToken(needToRefresh: (Long?) -> Boolean): AuthToken? {
        val current = getCurrentToken()
            ?: throw IllegalStateException("access token is null")
        // The predicate receives the access token's expiry, which may be null.
        if (!needToRefresh(current.accessTokenExpiresAt)) return current

        // SingleFlight를 사용해 서비스 내에서 refresh를 통한 토큰 재발급을 1회로 제한
        // 이미 실행 중이라면 이전 결과를 받고, 없다면 최초 1회 실행 결과를 받음
        return refreshGuard.joinPreviousOrRun {

            // 저장된 최신 리프레시 토큰을 다시 읽어옴
            val latestRefreshToken = getCurrentToken()?.refreshToken
                ?: throw IllegalStateException("refresh token is null".toString())

            // Only the network call is retried; converting the response happens after the retries,
            // so a conversion error is not retried.
            val result = retryOnUnauthorized {
                authService.refresh("tauth $latestRefreshToken")
            }.toAuthToken()
            // The token is saved before it is returned, so later reads of the store see the new
            // token.
            saveToken(result)
            result
        }
    }

    override suspend fun saveToken(token: AuthToken) {
        tokenStore.updateData {
            LocalAuthTokenDto(
                token.accessToken,
                token.refreshToken,
                token.accessTokenExpiresAt?.toString(),
                token.refreshTokenExpiresAt?.toString(),
            )
        }
    }
}
