/*
 * Drives a Kakao-account login screen: it signs in through the Kakao SDK, exchanges the SDK access
 * token for a service token, then asks the login repository for the account's status and turns
 * each outcome into a one-shot navigation or toast event. A private loginState decides what the
 * next login(activity) call does: start over, repeat only the repository login, or wake a dormant
 * account once the user has agreed through updateWakeUpAgreed. Coroutine cancellation is rethrown.
 * Other failures become toast messages, except that a timeout or SSL handshake failure during the
 * SDK phase while the service is blocked opens the service error screen instead.
 */
package feature.login

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.auth.kakao.loginWithKakaoSdk
import app.auth2.AuthSession
import app.auth2.TokenProvider
import app.error.getDefaultMessage
import app.facade.LoginRepository
import app.home2.UserDataClearer
import app.home2.UserSessionTracker
import app.lifecycle.SingleUpdateLiveData
import app.listdialog.DisposingViewModel
import app.location5.BuildInfo
import app.prefs.LocalCache
import app.resources8.StringIds
import app.util.StringProvider
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.kakao.sdk.common.model.AuthError
import com.kakao.sdk.common.model.AuthErrorCause
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.t.authsdk.AuthSdk
import com.kakao.t.data.auth.AuthException
import timber.log.Timber
import service.gate.ServiceGate
import java.io.IOException
import java.net.SocketTimeoutException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class LoginViewModel(
    private val analytics: AnalyticsAdapter,
    private val authManager: AuthSession,
    private val accountRepository: LoginRepository,
    private val localCache: LocalCache,
    private val clearUserDataUseCase: UserDataClearer,
    private val postUserLoadUseCase: UserSessionTracker,
    private val resourceProvider: StringProvider,
    private val firebaseDataSource: ServiceGate,
    private val buildInfo: BuildInfo,
) : DisposingViewModel() {

    /**
     * Each event is exposed as a read-only LiveData backed by a private mutable one, so only this
     * view model can post navigation or messages.
     */
    private val _toastMessage = SingleUpdateLiveData<String>()
    val toastMessage: LiveData<String>
        get() = _toastMessage

    private val _moveToHome = SingleUpdateLiveData<Unit>()
    val moveToHome: LiveData<Unit>
        get() = _moveToHome

    private val _moveToSuspended = SingleUpdateLiveData<String>()
    val moveToSuspended: LiveData<String>
        get() = _moveToSuspended

    private val _moveToSignup = SingleUpdateLiveData<Unit>()
    val moveToSignup: LiveData<Unit>
        get() = _moveToSignup

    private val _moveToVerification = SingleUpdateLiveData<String>()
    val moveToVerification: LiveData<String>
        get() = _moveToVerification

    private val _askAwake = SingleUpdateLiveData<String>()
    val askAwake: LiveData<String>
        get() = _askAwake

    private val _moveToServiceError = SingleUpdateLiveData<Unit>()
    val moveToServiceError: LiveData<Unit>
        get() = _moveToServiceError

    /**
     * Starts idle, becomes LoggingInState once a service token is held, becomes Inactive when the
     * account is dormant, and goes back to idle on some failures.
     */
    private var loginState: LoginState = LoginState.IdleState

    fun login(activity: Activity) {
        val tokenProvider = authManager.provider

        when (loginState) {
            LoginState.IdleState -> {
                startKakaoLogin(tokenProvider, activity)
            }

            is LoginState.Inactive -> {
                // The stored InactiveResult supplies the authorization and device info for the
                // awake request. Without agreement the dormant-account message is posted again so
                // the screen can ask once more.
                if ((loginState as LoginState.Inactive).wakeupAgreed) {
                    launchAwakeLogin(
                        authorization = (loginState as LoginState.Inactive).data.authorization,
                        deviceInfo = (loginState as LoginState.Inactive).data.deviceInfo,
                        tokenProvider = tokenProvider,
                    )
                } else {
                    _askAwake.value = (loginState as LoginState.Inactive).data.message
                }
            }

            // The token was already fetched, so a retry, for example after a network toast, skips
            // the SDK and repeats only the repository login.
            LoginState.LoggingInState -> {
                viewModelScope.launch {
                    performLogin(tokenProvider)
                }
            }
        }
    }

    /**
     * Ignored unless the state is Inactive. copy keeps the stored result and changes only the
     * agreement flag.
     */
    fun updateWakeUpAgreed(agreed: Boolean) {
        if (loginState is LoginState.Inactive) {
            loginState = (loginState as LoginState.Inactive).copy(wakeupAgreed = agreed)
        }
    }

    private fun startKakaoLogin(
        tokenProvider: TokenProvider,
        activity: Activity,
    ) {
        // The Korean analytics strings are event names and must stay unchanged for the logged data
        // to match.
        analytics.logTiara("카카오계정_시작하기")

        viewModelScope.launch {
            try {
                val agreementState = accountRepository.loginAgreement()

                // also logs the failed return and onSuccess logs the successful one. getOrThrow
                // then rethrows any SDK failure to the outer catch, so it gets the same error
                // mapping as every other failure here.
                val authToken = runCatching {
                    analytics.logTiara("카카오싱크_진입")
                    loginWithKakaoSdk(
                        activity,
                        agreementState,
                        buildInfo.isProductionStage
                    )
                }.also {
                    if (it.exceptionOrNull() != null) {
                        analytics.logTiara(AnalyticsEvent.Custom("카카오싱크_복귀", mapOf("result" to "FAILED"))
                        )
                    }
                }.onSuccess {
                    analytics.logTiara(AnalyticsEvent.Custom("카카오싱크_복귀", mapOf("result" to "SUCCESS"))
                    )
                }.getOrThrow()

                // AuthException from the token exchange is handled here rather than in the outer
                // catch. return@launch keeps performLogin from running without a token.
                try {
                    authManager.provider.fetchToken("kakao", authToken.accessToken)
                } catch (e: AuthException) {
                    val cause = e.cause
                    // No service account exists for this Kakao user, so the screen goes to signup
                    // and loginState stays as it was.
                    if (cause is AuthSdk.NotExistUserException) {
                        _moveToSignup.value = Unit
                    } else {
                        loginState = LoginState.IdleState
                        _toastMessage.value = resourceProvider.getString(StringIds.base_error_common)
                    }
                    return@launch
                }
                // The state is set before performLogin so that a later login() call retries only
                // the repository step.
                loginState = LoginState.LoggingInState
                performLogin(tokenProvider)
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope is not shown to the user as an error.
                throw e
            } catch (e: Throwable) {
                Timber.w(e)

                // Only the direct cause is checked, e.g. an exception wrapping a
                // SocketTimeoutException matches, but a bare SocketTimeoutException does not. When
                // the service is not blocked, the code falls through to the normal toast.
                val isSocketTimeout = e.cause is SocketTimeoutException
                val isSSLHandshakeFailed = e.cause is SSLHandshakeException
                if (isSocketTimeout || isSSLHandshakeFailed) {
                    val isServiceBlocked = firebaseDataSource.isServiceBlocked()
                    if (isServiceBlocked) {
                        _moveToServiceError.value = Unit
                        return@launch
                    }
                }

                // Only this case resets to idle. Other failures keep the current state.
                if (e is AuthException && e.cause is IllegalStateException) {
                    loginState = LoginState.IdleState
                }

                // A null id marks a user cancellation, which shows no toast.
                toErrorMessageId(e)?.let {
                    _toastMessage.value = resourceProvider.getString(it)
                }
            }
        }
    }

    /**
     * Wakes the dormant account with the stored credentials, then runs the normal login. On
     * failure the state stays Inactive, so the next login() tries the awake request again.
     */
    private fun launchAwakeLogin(authorization: String, deviceInfo: String, tokenProvider: TokenProvider) {
        viewModelScope.launch {
            try {
                accountRepository.awake(authorization, deviceInfo)
                loginState = LoginState.LoggingInState
                performLogin(tokenProvider)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                _toastMessage.value = e.getDefaultMessage(resourceProvider, false)
            }
        }
    }

    private suspend fun performLogin(tokenProvider: TokenProvider) {
        try {
            // The when covers every LoginResult subtype the repository returns, and each branch
            // ends in exactly one screen event.
            when (val loginResult = accountRepository.login(tokenProvider)) {
                is LoginRepository.LoginResult.NormalResult -> {
                    // Data clearing and the lastLoginUserId update run before the session is
                    // marked logged in, the user is cached and home is opened.
                    postUserLoadUseCase(loginResult.user)
                    clearUserDataIfChanged(loginResult.user.id)
                    authManager.setLoggedIn()
                    localCache.user = loginResult.user
                    _moveToHome.value = Unit
                }

                is LoginRepository.LoginResult.InactiveResult -> {
                    // Kept so that a later awake request can reuse its authorization and device info
                    loginState = LoginState.Inactive(loginResult, wakeupAgreed = false)
                    _askAwake.value = loginResult.message
                }

                is LoginRepository.LoginResult.VerificationNeededResult -> {
                    _moveToVerification.value = loginResult.message
                }

                is LoginRepository.LoginResult.SuspendedResult -> {
                    _moveToSuspended.value = loginResult.message
                }

                is LoginRepository.LoginResult.UnregisteredResult -> {
                    _moveToSignup.value = Unit
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Runs after the state has become LoggingInState, so this failure leaves the next
            // login() to retry just this method.
            Timber.w(e, "Login process failed")
            _toastMessage.value = e.getDefaultMessage(resourceProvider, false)
        }
    }

    /**
     * The id is saved even when nothing was cleared, so the next comparison is against this user.
     */
    private fun clearUserDataIfChanged(currentUserId: String) {
        if (isDifferentUser(currentUserId)) {
            clearUserDataUseCase()
        }
        saveLastLoginUserId(currentUserId)
    }

    private fun isDifferentUser(currentUserId: String): Boolean {
        val previousUserId = localCache.lastLoginUserId
        // No stored id counts as a different user. Stored "A" with current "B" gives true, and
        // stored "A" with current "A" gives false.
        return previousUserId?.let { it != currentUserId } ?: true
    }

    private fun saveLastLoginUserId(userId: String) {
        localCache.lastLoginUserId = userId
    }

    /**
     * Returns the string resource id for a failure, or null when the user backed out and no toast
     * should appear. For example, an AuthException wrapping ClientError with reason NotSupported
     * gives base_kakaotalk_latest_version_required.
     */
    private fun toErrorMessageId(e: Throwable): Int? =
        when (e) {
            is AuthException -> {
                // 카카오 로그인 예외는 AuthException 으로 래핑되어 오기 때문에 분기 처리
                when (val cause = e.cause) {
                    is ClientError -> {
                        when (cause.reason) {
                            // Cancelled and AccessDenied below mean the user left the Kakao flow,
                            // so both stay silent.
                            ClientErrorCause.Cancelled -> null
                            ClientErrorCause.NotSupported -> StringIds.base_kakaotalk_latest_version_required
                            else -> StringIds.base_error_common
                        }
                    }

                    is AuthError -> {
                        when (cause.reason) {
                            AuthErrorCause.AccessDenied -> null
                            // An AuthError with reason Unknown gets the account-specific message.
                            // Every other reason falls back to the common error.
                            AuthErrorCause.Unknown -> StringIds.home_login_error_kakaotalk_account
                            else -> StringIds.base_error_common
                        }
                    }

                    else -> StringIds.base_error_common
                }
            }
            is IOException -> {
                // Only a bare IOException reaches this branch. One wrapped in AuthException takes
                // the generic message above.
                StringIds.base_network_exception_common
            }
            else -> StringIds.base_error_common
        }

    /**
     * The screen's progress between login() calls. Only Inactive carries data, which is needed to
     * build the awake request.
     */
    sealed interface LoginState {
        object IdleState : LoginState

        object LoggingInState : LoginState

        data class Inactive(
            val data: LoginRepository.LoginResult.InactiveResult,
            val wakeupAgreed: Boolean,
        ) : LoginState
    }
}
