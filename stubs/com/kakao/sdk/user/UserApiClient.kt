/*
 * Stand-in for the account login SDK (com.kakao.sdk, not served by the registry). There is no
 * messenger app on this device, so only the account login runs: it logs in the account that the
 * setting app.login.user (system property) names, and reports a cancelled login when none is set.
 * The access token names that account, so the stand-in server knows whom to sign in.
 */
package com.kakao.sdk.user

import android.content.Context
import com.kakao.sdk.auth.TokenManager
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.user.model.AccessTokenInfo
import java.util.Date
import java.util.concurrent.TimeUnit

class UserApiClient {

    fun isKakaoTalkLoginAvailable(context: Context): Boolean = false

    fun loginWithKakaoTalk(
        context: Context,
        extras: List<String>? = null,
        callback: (token: OAuthToken?, error: Throwable?) -> Unit,
    ) = callback(null, ClientError(ClientErrorCause.NotSupported))

    fun loginWithKakaoAccount(
        context: Context,
        extras: List<String>? = null,
        callback: (token: OAuthToken?, error: Throwable?) -> Unit,
    ) {
        val account = System.getProperty(LOGIN_USER_SETTING)
        if (account.isNullOrBlank()) {
            callback(null, ClientError(ClientErrorCause.Cancelled))
            return
        }
        val now = System.currentTimeMillis()
        val token = OAuthToken(
            accessToken = "$TOKEN_PREFIX$account",
            accessTokenExpiresAt = Date(now + TimeUnit.HOURS.toMillis(12)),
            refreshToken = "refresh-$account",
            refreshTokenExpiresAt = Date(now + TimeUnit.DAYS.toMillis(60)),
        )
        TokenManager.instance.setToken(token)
        callback(token, null)
    }

    fun accessTokenInfo(callback: (tokenInfo: AccessTokenInfo?, error: Throwable?) -> Unit) {
        val token = TokenManager.instance.getToken()
        if (token == null) {
            callback(null, ClientError(ClientErrorCause.TokenNotFound))
        } else {
            val left = (token.accessTokenExpiresAt.time - System.currentTimeMillis()) / 1000
            callback(AccessTokenInfo(token.accessToken.removePrefix(TOKEN_PREFIX), left), null)
        }
    }

    fun logout(callback: (error: Throwable?) -> Unit) {
        TokenManager.instance.clear()
        callback(null)
    }

    companion object {
        const val LOGIN_USER_SETTING = "app.login.user"
        const val TOKEN_PREFIX = "account-"

        @JvmStatic
        val instance: UserApiClient by lazy { UserApiClient() }
    }
}
