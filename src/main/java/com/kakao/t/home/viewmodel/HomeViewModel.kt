package com.kakao.t.home.viewmodel

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.biz.convert.BizService
import app.biz2.ZenriRa
import app.call.repository3.CallRepository
import app.call2.CachedCall
import app.call2.CallCache
import app.category.CategoryRepository
import app.facade.StartupRepository
import app.identity.DismissAction
import app.navigation.Navigation
import app.navigation.ProductWebviewArgs
import app.facade.ThreatDetector
import app.koin4.HomeKoin
import app.lifecycle.SingleUpdateLiveData
import app.media2.NetworkInfo2
import app.paymentmethod.repository.PaymentService
import app.paymentmethod.repository.UserInfoService
import com.kakao.t.library.core.util.Either
import com.kakao.t.library.pluginimpls.data.api.model.Agreement
import com.kakao.t.library.user.domain.repository.UserRepository
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import notification2.NotificationStore
import plugin.router.PluginRouter
import timber.log.Timber
import user.model.User
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * View model of the older home screen (view.activity.HomeActivity with its bottom navigation
 * tabs). Its data comes from the same repositories as the current home.
 */
class HomeViewModel(
    private val bizService: BizService,
    private val callRepository: CallRepository,
    private val callCache: CallCache,
    private val categoryRepository: CategoryRepository,
    private val threatDetector: ThreatDetector,
    private val networkInfo: NetworkInfo2,
    private val localCache: app.prefs.LocalCache,
    private val startupRepository: StartupRepository,
    private val userInfoService: UserInfoService,
    private val paymentService: PaymentService,
    private val notificationStore: NotificationStore,
    private val userRepository: UserRepository,
    private val pluginRouter: PluginRouter,
    private val context: Context,
) : ViewModel() {

    /** Active call, unread notification (dot) or nothing, shown on the notification tab. */
    sealed class NotificationBadgeState {
        object ActiveCall : NotificationBadgeState()
        object Dot : NotificationBadgeState()
        object None : NotificationBadgeState()
    }

    private var homeSessionId = ""

    private val countryChangedData = SingleUpdateLiveData<Pair<String, Boolean>>()
    private val eventNotificationUpdateRequiredData = SingleUpdateLiveData<Agreement>()
    private val noticeAvailableData = MutableLiveData(false)
    private val recommendAppUpdateData = SingleUpdateLiveData<String>()
    private val networkErrorData = SingleUpdateLiveData<Throwable>()
    private val kamosErrorData = SingleUpdateLiveData<Throwable>()
    private val notificationBadgeData = MutableLiveData<NotificationBadgeState>(NotificationBadgeState.None)
    private val tabReSelectedData = SingleUpdateLiveData<Boolean>()
    private val tPointsData = MutableLiveData<Long?>()
    private val pointData = MutableLiveData<Long>()

    private var unCheckedNotificationCount = 0
    private var hasActiveCall = false

    /** The business profile of the user: Loading while it loads, null until loaded or when loading failed. */
    val zenriRa: LiveData<Either<Throwable, ZenriRa>?> = MutableLiveData()

    init {
        detectCountryChange()
        checkSecurityThreat()
    }

    fun setHomeSessionId(value: String) {
        homeSessionId = value
    }

    fun tabReSelected() {
        tabReSelectedData.postValue(true)
    }

    fun tabReSelectedEvent(): LiveData<Boolean> = tabReSelectedData

    fun countryChanged(): LiveData<Pair<String, Boolean>> = countryChangedData

    fun eventNotificationUpdateRequired(): LiveData<Agreement> = eventNotificationUpdateRequiredData

    fun noticeAvailable(): LiveData<Boolean> = noticeAvailableData

    fun recommendAppUpdate(): LiveData<String> = recommendAppUpdateData.distinctUntilChanged()

    fun networkError(): LiveData<Throwable> = networkErrorData

    fun kamosError(): LiveData<Throwable> = kamosErrorData

    fun getNotificationBadge(): LiveData<NotificationBadgeState> = notificationBadgeData

    /** The calls in use, each time the call cache changes. */
    fun activeCallsChanged(): LiveData<List<CachedCall>> =
        callCache.changed().map { calls -> calls.filter { it.active } }.asLiveData(viewModelScope.coroutineContext)

    fun isCallEmpty(): Boolean = callCache.get(activeOnly = true).isEmpty()

    /**
     * Opens the screen of a call in use: its landing page when it has one (with a close button
     * unless its category asks for no title), otherwise the plugin's own call screen.
     */
    fun openActiveCallFromServices(cachedCall: CachedCall) {
        val landingUrl = cachedCall.landingUrl
        if (landingUrl != null) {
            viewModelScope.launch {
                val showCloseButton = runCatching {
                    categoryRepository.filterCategoryByCode(cachedCall.productCode, false)
                        ?.firstOrNull { it.code == cachedCall.productCode }
                        ?.landingTypeInfo?.noTitle != true
                }.getOrDefault(true)
                val intent = Navigation.productWebview(
                    context,
                    ProductWebviewArgs(
                        cachedCall.productCode,
                        null,
                        null,
                        if (showCloseButton) DismissAction.CLOSE_BUTTON else DismissAction.GONE
                    ),
                    landingUrl.toString()
                )
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        } else {
            pluginRouter.openActiveCall(cachedCall.productCode, cachedCall.id)
        }
    }

    fun tPoints(): LiveData<Long?> = tPointsData

    /** The deposit point balance. */
    fun pointChanged(): LiveData<Long> = pointData

    /** The signed-in user, each time it changes. */
    fun userChanged(): LiveData<User> = userRepository.user().filterNotNull().asLiveData(viewModelScope.coroutineContext)

    /** True when the current tab was selected again, so its list goes back to the top. */
    fun scrollToTop(): LiveData<Boolean> = tabReSelectedData

    /**
     * Deposit points are not served by this build (its PointRefundService is the no-op one), so
     * no balance is posted and the point row keeps its summary.
     */
    fun fetchPoint() {
        Timber.d("deposit point balance is not served")
    }

    /** The user opened the notices, so the new-notice dot goes away until the next refresh. */
    fun updateLastSeenNotice() {
        noticeAvailableData.value = false
    }

    /** The tooltip over the notification tab shows until the user has seen that tab once. */
    fun shouldNotificationTooltipVisible(): Boolean = localCache.showHistoryTooltip

    fun updateNotificationTooltipVisible(visible: Boolean) {
        localCache.showHistoryTooltip = visible
    }

    /** Reloads the business profile, bypassing the cached one. */
    fun refreshBizCache() {
        viewModelScope.launch {
            val data = zenriRa as MutableLiveData<Either<Throwable, ZenriRa>?>
            data.value = Either.Loading
            data.value = try {
                Either.ResourceSuccess(bizService.getProfile(refresh = true))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                null
            }
        }
    }

    fun refresh() {
        // The payment method cache is invalidated before the fetches below start.
        paymentService.invalidateCache()
        userRepository.updatePushToken()
        if (zenriRa.value == null) refreshBizCache()
        viewModelScope.launch {
            try {
                val config = startupRepository.getStartup()
                // A null or empty update string posts nothing.
                config.update?.takeIf { it.isNotEmpty() }?.let { recommendAppUpdateData.postValue(it) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: IOException) {
                networkErrorData.postValue(e)
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    fun refreshCategories() {
        viewModelScope.launch {
            runCatching {
                categoryRepository.refreshTabCategories()
                categoryRepository.refreshBusinessCategories()
            }.onFailure { if (it is CancellationException) throw it else Timber.w(it) }
        }
    }

    /** The vertical popups are shown by the tabs' category lists; this screen has none to load. */
    fun refreshVerticalPopups() {
        categoryRepository.clearPopupShownRecord()
    }

    /** Local ads come from the ad SDK, which shows none in this build. */
    fun refreshLocalAd() {
    }

    fun fetchTPoints() {
        viewModelScope.launch {
            runCatching { userInfoService.getSimpleUserInfo().totalAvailableAmount }
                .onSuccess { tPointsData.value = it }
                .onFailure { if (it is CancellationException) throw it else Timber.w(it) }
        }
    }

    fun clearExpiredNotifications() {
        viewModelScope.launch {
            notificationStore.clearPeriod()
        }
    }

    fun refreshUnCheckedNotificationCount() {
        viewModelScope.launch {
            runCatching { notificationStore.unReadCount.first() }
                .onSuccess {
                    unCheckedNotificationCount = it
                    noticeAvailableData.value = it > 0
                    updateBadge()
                }
                .onFailure { if (it is CancellationException) throw it else Timber.w(it) }
        }
    }

    fun refreshCalls() {
        viewModelScope.launch {
            runCatching { callRepository.get() }
                .onFailure { if (it is CancellationException) throw it else Timber.w(it) }
            hasActiveCall = callCache.get(activeOnly = true).isNotEmpty()
            updateBadge()
        }
    }

    /** Stores the new country, so the change is not reported again. */
    suspend fun confirmCountryChange(countryIso: String) {
        localCache.lastNetworkCountryIso = countryIso
    }

    /** The notice about the event notification agreement was shown; it is not shown again. */
    fun updateEventNotification(agreement: Agreement) {
        Timber.d("event notification agreement notice shown: %s", agreement.code)
    }

    private fun updateBadge() {
        notificationBadgeData.value = when {
            hasActiveCall -> NotificationBadgeState.ActiveCall
            unCheckedNotificationCount > 0 -> NotificationBadgeState.Dot
            else -> NotificationBadgeState.None
        }
    }

    private fun detectCountryChange() {
        val selectedCountry = localCache.testPinnedCountry ?: networkInfo.getCountryIso() ?: return
        if (selectedCountry != localCache.lastNetworkCountryIso) {
            countryChangedData.postValue(selectedCountry to localCache.roamingCountries.contains(selectedCountry))
        }
    }

    private fun checkSecurityThreat() {
        viewModelScope.launch {
            runCatching { threatDetector.detectThreat() }
                .onFailure { if (it is CancellationException) throw it else kamosErrorData.postValue(it) }
        }
    }

    /** Builds the view model from the home Koin container, as the current home does. */
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val koin = HomeKoin.homeKoinInstance.koin
            return HomeViewModel(
                koin.get(BizService::class),
                koin.get(CallRepository::class),
                koin.get(CallCache::class),
                koin.get(CategoryRepository::class),
                koin.get(ThreatDetector::class),
                koin.get(NetworkInfo2::class),
                koin.get(app.prefs.LocalCache::class),
                koin.get(StartupRepository::class),
                koin.get(UserInfoService::class),
                koin.get(PaymentService::class),
                koin.get(NotificationStore::class),
                koin.get(UserRepository::class),
                koin.get(PluginRouter::class),
                koin.get(Context::class),
            ) as T
        }
    }
}
