package com.kakao.t.library.userawarewebview.view

import android.webkit.WebView
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.user.RxUserApiClient
import com.kakao.t.library.core.model.Location
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import xj0.a_2

class UserAwareWebViewFragment {

    internal object UrlLoadingDefault : ((view: WebView, url: String) -> Boolean) {
        override fun invoke(view: WebView, url: String): Boolean = false
    }

    internal class LocationUpdateCallback( private val fragment: UserAwareWebViewFragment ): ((location: Location) -> Unit) {
        override fun invoke(location: Location) {
            val (latitude, longitude) = location
            fragment.evaluateJavascript(
                String.format("onUpdatedLocation(%s,%s);", latitude.toString(), longitude.toString())
            )
        }
    }
    internal class LocationErrorCallback( private val fragment: UserAwareWebViewFragment ): ((error: Throwable?) -> Unit) {
        override fun invoke(error: Throwable?) {
            // 위치 조회 실패 시 0,0 전달
            fragment.evaluateJavascript(String.format("onUpdatedLocation(%s,%s);", "0", "0"))
        }
    }

    internal class EvaluateBackFunction( private val fragment: UserAwareWebViewFragment ): (() -> Unit) {
        override fun invoke() {
            fragment.evaluateBackByJS()
        }
    }
    internal class HistoryBackFunction( private val fragment: UserAwareWebViewFragment ): (() -> Unit) {
        override fun invoke() {
            fragment.historyBackOrFinish()
        }
    }

    internal class AccessTokenFetcher {
        suspend fun fetch (): String {
            // Awaited only so that a failed token check throws before the stored token is read;
            // its result is otherwise unused.
            RxUserApiClient.instance.accessTokenInfo().await()

            // String token 조회
            return AuthApiClient.instance.tokenManagerProvider.manager.token?.accessToken ?: "null"
        }
    }

    internal class TokenRefreshEvaluator( private val fragment: UserAwareWebViewFragment ) {
        suspend fun run () {
            // 취소는 다시 던지고, 그 외 오류는 실패 결과로 보관
            val result = try {
                Result.success(withContext(Dispatchers.IO) { AccessTokenFetcher().fetch() })
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.exceptionOrNull()?.let { a_2.Forest.w(it) }
            val accessToken = result.getOrDefault("null")

            // AccessToken 싱글 쿼테이션
            fragment.evaluateJavascript(String.format("onTokenRefresh( %s );", "'$accessToken'"))
        }
    }
    internal class TAuthTokenRefresher( private val fragment: UserAwareWebViewFragment ) {
        suspend fun run () {
            // Stays "null" when the user is not logged in or the refresh throws. A null token from
            // the refresh is also rendered as null.
            var tauthToken: String? = "null"
            try {
                if (fragment.eventTracker.isLoggedIn) {
                    tauthToken = fragment.eventTracker.provider.refresh().token
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                a_2.Forest.w(e)
            }

            fragment.evaluateJavascript(String.format("onTAuthTokenRefresh( %s );", "'$tauthToken'"))
        }
    }

    internal class TUserIdEvaluator( private val fragment: UserAwareWebViewFragment, private val logger: a_2.a_3 ) {
        suspend fun run () {
            try {
                val appUserId = fragment.appInfo.getAppUserId()

                // The id is passed unquoted, so a null id produces onResultTUserId(null).
                fragment.evaluateJavascript(String.format("onResultTUserId(%s);", appUserId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logger.w(e)
            }
        }
    }
    internal class AppUserIdEvaluator( private val fragment: UserAwareWebViewFragment, private val logger: a_2.a_3 ) {
        suspend fun run () {
            try {
                val appUserId = fragment.appInfo.getAppUserId()

                // AppUserId 싱글 쿼테이션 없음
                fragment.evaluateJavascript(String.format("onResultAppUserId(%s);", appUserId ?: ""))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logger.w(e)
            }
        }
    }
}
