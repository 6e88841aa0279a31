/*
 * Wraps the Kakao SDK's callback-based user API in suspend functions for login and token-info
 * lookup, along with SDK init and logout. Each suspend function bridges one SDK callback through
 * suspendCancellableCoroutine, resuming with the result or with an exception when the result is
 * null. refreshKakaoSdkToken hands its work to the file-level SequentialRunner. It looks up token
 * info only when the stored refresh token is still live and the access token has already expired.
 * Any failure other than cancellation is logged rather than thrown.
 */
package app.auth.kakao

import android.app.Activity
import android.content.Context
import app.flow.SequentialRunner
import com.kakao.sdk.auth.TokenManager
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.common.model.ServerHosts
import com.kakao.sdk.partner.model.KakaoPhase
import com.kakao.sdk.partner.model.withPhase
import com.kakao.sdk.user.UserApiClient
import com.kakao.sdk.user.model.AccessTokenInfo
import com.kakao.t.data.auth.AuthException
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

private val authMutex = SequentialRunner()

/**
 * True only when a refresh is due: with access expiry at 10:00, refresh expiry tomorrow and now
 * 11:00 it returns true, while at 09:00 it returns false.
 */
private fun isTokenValid(authToken: OAuthToken): Boolean {
	val accessTokenExpireTime = Instant.ofEpochMilli(authToken.accessTokenExpiresAt.time)
	val now = Instant.now()
	return now.isBefore(Instant.ofEpochMilli(authToken.refreshTokenExpiresAt.time)) && // refresh token이 만료되지 않고
			now.isAfter(accessTokenExpireTime) // access token이 만료됨
}

fun getKakaoAccessToken(): String? {
	return TokenManager.instance.getToken()?.accessToken
}

/**
 * Resumes with the info, or throws the SDK error, or throws IllegalStateException when the SDK
 * supplies neither.
 */
suspend fun getKakaoSdkAccessToken(): AccessTokenInfo? = suspendCancellableCoroutine { cont ->
	UserApiClient.instance.accessTokenInfo { accessTokenInfo, error ->
		if (accessTokenInfo != null) {
			cont.resume(accessTokenInfo)
		} else {
			cont.resumeWithException(error
				?: IllegalStateException("Failed to get token info : token info == null"))
		}
	}
}

/**
 * @param context 컨텍스트
 */
fun initKakaoSdk(context: Context, isProductionStage: Boolean) {
	// Production picks the PRODUCTION phase hosts, and every other stage uses SANDBOX.
	KakaoSdk.init(
		context = context,
		appKey = "YOUR_KAKAO_APP_KEY",
		serverHosts = ServerHosts.withPhase(
			if (isProductionStage) KakaoPhase.PRODUCTION else KakaoPhase.SANDBOX
		)
	)
}

/**
 * @return 인증 성공시 반환. 실패 시 exception 던짐.
 */
suspend fun loginWithKakaoSdk(
	activity: Activity,
	extras: List<String>,
	isProductionStage: Boolean,
): OAuthToken {
	return suspendCancellableCoroutine { cont ->
		val callback: (OAuthToken?, Throwable?) -> Unit = { token, error ->
			if (token != null) {
				cont.resume(token)
			} else {
				// Every failure is wrapped in AuthException, so callers see one exception type.
				cont.resumeWithException(
					AuthException(
						error ?: IllegalStateException("Failed to login : token info == null"),
						true
					)
				)
			}
		}

		// 카카오톡 설치 여부 확인 및 인증 옵션 결정
		UserApiClient.instance.apply {
			// KakaoTalk app login is used only in production when the app is available, and
			// account login is used otherwise.
			if (isKakaoTalkLoginAvailable(activity) && isProductionStage) {
				loginWithKakaoTalk(activity, extras = extras, callback = callback)
			} else {
				loginWithKakaoAccount(activity, extras = extras, callback = callback)
			}
		}
	}
}

fun logoutKakaoSdk(callback: (Throwable?) -> Unit) {
	UserApiClient.instance.logout(callback)
}

/**
 * refresh token이 유효하고 access token이 만료되었으면 토큰 정보를 조회해 갱신한다
 */
suspend fun refreshKakaoSdkToken() {
	authMutex.afterPrevious {
		try {
			val token = TokenManager.instance.getToken()
			if (token != null && isTokenValid(authToken = token)) {
				// The returned info is discarded; the lookup itself is the refresh step described
				// in the doc comment.
				getKakaoSdkAccessToken()
			}
		} catch (e: CancellationException) {
			// Rethrown so the Throwable catch below does not swallow coroutine cancellation.
			throw e
		} catch (t: Throwable) {
			Timber.w(t)
		}
	}
}
