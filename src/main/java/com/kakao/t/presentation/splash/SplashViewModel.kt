/*
 * Runs the app's startup splash and ends it by posting one SplashAction. start(), called from
 * init, picks and logs a splash source from the local cache, then waits for location availability
 * before loading the user. Loading the user uses a stored token, or exchanges a Kakao SDK token
 * for one, then fetches the user. Startup config, theme preload and a minimum splash delay then
 * run in parallel under one timeout, and a pending deep link may be resolved into plugin intents.
 * After an EXTRA_AGREEMENT action, continueStartUpAfterServiceAgreement repeats only that startup
 * step.
 */
package com.kakao.t.presentation.splash

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.AuthErrorHandler
import app.auth.kakao.getKakaoAccessToken
import app.auth.kakao.refreshKakaoSdkToken
import app.auth2.AuthSession
import app.capture.CaptureMode
import app.category.CategoryRepository
import app.deeplink3.PendingDeepLinkHolder
import app.facade.StartupRepository
import app.home2.LogoutUseCase
import app.home2.ThemeIconPreloader
import app.home2.UserSessionTracker
import app.lifecycle.SingleUpdateLiveData
import app.listdialog.DisposingViewModel
import app.prefs.LocalCache
import app.remoteconfig.Initializer
import app.location5.LocationFlowSource
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.user.domain.repository.UserRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import plugin.router.PluginRouter
import service.gate.ServiceGate
import permission.PermissionChecker
import timber.log.Timber
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class SplashViewModel(
    private val localCache: LocalCache,
    private val userRepository: UserRepository,
    private val configRepository: StartupRepository,
    private val locationProvider: LocationFlowSource,
    private val analytics: AnalyticsAdapter,
    private val remoteConfig: Initializer,
    private val errorHandler: AuthErrorHandler,
    private val pluginInteractor: PluginRouter,
    private val deepLinkStore: PendingDeepLinkHolder,
    private val catalogRepository: CategoryRepository,
    private val permissionManager: PermissionChecker,
    private val logoutUseCase: LogoutUseCase,
    private val authManager: AuthSession,
    private val postUserLoadUseCase: UserSessionTracker,
    private val firebaseDataSource: ServiceGate,
    private val preloadStartupTheme: ThemeIconPreloader
) : DisposingViewModel() {

    /**
     * COMPLETED comes only from completeSplash. LOGIN and NETWORK_ERROR come from loadUser, and
     * SERVICE_FAILURE only from it. EXTRA_AGREEMENT comes only from startupWithTimeout. CLOSE
     * comes from a startup failure or timeout, or a location availability error.
     */
    enum class SplashAction {
        COMPLETED, LOGIN, EXTRA_AGREEMENT, NETWORK_ERROR, SERVICE_FAILURE, CLOSE
    }

    private val splashState = MutableLiveData<SplashSource>()
    val splashAction = SingleUpdateLiveData<SplashAction>()

    /**
     * Minimum time the splash stays up. applySplashSource may raise it for a remote video splash.
     * It runs before loadUser, so startupWithTimeout reads the final value.
     */
    private var splashDelay = shortDelay
    /**
     * Replaced only when resolvePluginIntents returns non-null, and set before COMPLETED is
     * posted. Otherwise it keeps its last value, which starts empty.
     */
    var pluginDeepLinkIntent: Array<Intent> = emptyArray()

    init {
        start()
    }

    private fun loadUser() = viewModelScope.launch {
        runCatching {
            refreshKakaoSdkToken()
            val kakaoToken = getKakaoAccessToken()
            var isNewUser = false
            // A failure reading the stored token counts the same as having no token.
            val existingToken = runCatching { authManager.provider.getToken() }.getOrNull()
            if (existingToken == null) {
                if (kakaoToken != null) {
                    // Existing Kakao SDK session without a stored token: exchange it for one
                    runCatching {
                        authManager.provider.fetchToken("kakao", kakaoToken)
                        authManager.setLoggedIn()
                    }.onFailure {
                        if (it is CancellationException) throw it
                        Timber.w(it)
                        splashAction.postValue(SplashAction.LOGIN)
                        return@launch
                    }
                    // Marks a session created just now by the token exchange, so
                    // postUserLoadUseCase runs only in that case.
                    isNewUser = true
                } else {
                    // No stored token and no Kakao SDK session: the user is not logged in
                    logoutUseCase(false)
                    splashAction.postValue(SplashAction.LOGIN)
                    return@launch
                }
            }

            val user = userRepository.fetchUserSuspend(true)
            saveLastLoginUserId(user.id)
            // startupWithTimeout starts its own coroutine and handles its own failures.
            // postUserLoadUseCase therefore runs without waiting for startup, and startup errors
            // never reach the onFailure below.
            startupWithTimeout()
            if (isNewUser) postUserLoadUseCase(user)
        }.onFailure {
            // Cancellation is rethrown so the scope can stop; every other failure is mapped to an
            // action.
            if (it is CancellationException) throw it
            Timber.w(it)
            // Only the cause is checked, not the exception itself. A socket timeout or SSL
            // handshake failure gives SERVICE_FAILURE only when isServiceBlocked() is true;
            // otherwise it becomes NETWORK_ERROR.
            val isTimeout =
                (it.cause is SocketTimeoutException || it.cause is SSLHandshakeException)
                        && firebaseDataSource.isServiceBlocked()
            Timber.e("Splash Get User API Failed by ${it.cause}")
            val action: SplashAction = when {
                isTimeout -> {
                    Timber.w("Splash Timeout")
                    SplashAction.SERVICE_FAILURE
                }

                (it is GatewayException) -> {
                    when (it.code) {
                        // For these two gateway codes, logout runs in a separate coroutine. LOGIN
                        // is posted without waiting for it to finish.
                        4041, 4010 -> {
                            viewModelScope.launch {
                                logoutUseCase(false)
                                Timber.w(it)
                            }
                            SplashAction.LOGIN
                        }

                        else -> SplashAction.NETWORK_ERROR
                    }
                }

                else -> SplashAction.NETWORK_ERROR
            }
            splashAction.postValue(action)
        }
    }

    private fun startupWithTimeout() = viewModelScope.launch {
        runCatching {
            // One 15 s budget covers all three tasks plus deep link resolution. For example, with
            // a remote video splash that has no videoExposeDuration, the delay is 3 s. If startup
            // takes 1 s, awaitAll still returns at about 3 s.
            withTimeout(userTimeout) {
                val startup = async { configRepository.getStartup(true) }
                val themePreload = async { preloadStartupTheme() }
                val splashDelayJob = async { delay(splashDelay) }
                awaitAll(startup, themePreload, splashDelayJob)
                val intents = resolvePluginIntents()
                if (intents != null) {
                    pluginDeepLinkIntent = intents
                }
            }
        }.onSuccess {
            completeSplash()
        }.onFailure {
            // TimeoutCancellationException is itself a CancellationException, so it is excluded
            // here. That lets a timeout fall through to CLOSE, while any other cancellation is
            // rethrown.
            if (it is CancellationException && it !is TimeoutCancellationException) throw it
            val action = when {
                it is GatewayException && it.code == 4120 -> SplashAction.EXTRA_AGREEMENT
                else -> SplashAction.CLOSE
            }
            splashAction.postValue(action)
        }
    }

    /**
     * 대기 중인 deep link의 대상 plugin이 유효하면 plugin intent 후보를 결정한다.
     * deep link나 대상 plugin이 없거나 plugin이 유효하지 않으면 null 반환.
     */
    private suspend fun resolvePluginIntents(): Array<Intent>? {
        // consume은 plugin 활성 검증 성공 시에만.
        val link = deepLinkStore.peek() ?: return null
        val plugin = pluginInteractor.getDeepLinkTargetPlugin(link) ?: return null
        // A non-empty refreshed category list for the plugin's id is taken as the plugin being
        // active.
        val catalogs = catalogRepository.filterRefreshedCategoryByCode(plugin.id, true)
        if (!catalogs.isNullOrEmpty()) {
            deepLinkStore.consume()
            // The handler's intents are preferred, and the single create-call intent is the
            // fallback. If both are null the result is null, even though the link was already
            // consumed.
            return plugin.deepLinkHandler()?.handle(link)
                ?: plugin.getCreateCallActivityIntent()?.let { arrayOf(it) }
        }
        return null
    }

    private fun completeSplash() {
        splashAction.postValue(SplashAction.COMPLETED)
    }

    private fun start() {
        errorHandler.verifying = false
        // Without the essential permissions, no splash source is set and no action is posted.
        if (!permissionManager.checkEssentials()) return

        applySplashSource()
        // Success continues to loadUser, and an error ends the splash with CLOSE.
        // remoteConfig.initialize() runs right after subscribing, without waiting for either.
        locationProvider.resolveAvailability()
            .subscribe(
                { loadUser() },
                { splashAction.postValue(SplashAction.CLOSE) }
            ).addDisposable()
        remoteConfig.initialize()
    }

    private fun applySplashSource() {
        val source = when {
            // 로컬 캐싱된 로밍 국가 리스트에 포함되는 경우
            localCache.roamingCountries.contains(localCache.lastNetworkCountryIso) -> {
                SplashSource.RoamingSource
            }
            else -> {
                // If reading the cached list throws, the stored list is cleared so the same
                // failure does not repeat, and the default source is used.
                val splashes = try {
                    localCache.splashes
                        .filter { it.isValidSplash && it.isInTimeSplash }
                } catch (e: Exception) {
                    localCache.splashes = emptyList()
                    Timber.w(e)
                    emptyList()
                }
                // The first splash that is both valid and within its time window is used.
                splashes.firstOrNull()?.let {
                    it.toSplashSource()
                } ?: SplashSource.DefaultSource
            }
        }

        // Only a remote video splash changes the delay, and a missing duration falls back to 3 s.
        if (source is SplashSource.RemoteSource && source.splashType == CaptureMode.VIDEO) {
            splashDelay = source.videoExposeDuration ?: videoFallbackDuration
        }

        // LiveData.setValue must run on the main thread, unlike the postValue calls used for
        // actions.
        splashState.value = source
        analytics.logTiara(
            AnalyticsEvent.TiaraEvent(
                page = "홈_스플래시_노출",
                parameters = mapOf(
                    "type" to source.tiaraType,
                    "id" to (source.splashId ?: "-")
                )
            )
        )
    }

    private fun saveLastLoginUserId(profileId: String) {
        localCache.lastLoginUserId = profileId
    }

    /**
     * Reruns only startup and deep link resolution; the user is not loaded again.
     */
    fun continueStartUpAfterServiceAgreement() {
        startupWithTimeout()
    }

    fun splashLoaded(): LiveData<SplashSource> = splashState

    companion object {
        /**
         * 15 s caps the whole startup step, 2 s is the default minimum splash time, and 3 s is the
         * video fallback.
         */
        private val userTimeout = 15.toDuration(DurationUnit.SECONDS)
        private val shortDelay = 2.toDuration(DurationUnit.SECONDS)
        private val videoFallbackDuration = 3.toDuration(DurationUnit.SECONDS)
    }
}
