/*
 * Drives the home screen's state through Mavericks. Injected repositories and use cases are called
 * from coroutines, and their results reach HomeState either through execute, which wraps each
 * outcome in Async, or through setState after runCatching. The init block gates the main data load
 * on essential permissions and starts long-lived observers for unread notices, the badge theme,
 * family share and the My info flags. Beside the state, LiveData channels carry one-shot signals:
 * a finished ride search link, a country change, app update text, and tab load and reselect
 * events. Both search deep links and current-location lookups end in buildBelveRoUri, whose string
 * is posted to fixedBelveRoScheme.
 */
package com.kakao.t.presentation.home

import android.annotation.SuppressLint
import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.asFlow
import app.category.CategoryRepository
import app.biz.convert.BizService
import app.call.repository3.CallRepository
import app.call2.CallCache
import app.facade.PromotionBannerRepository
import app.facade.StartupRepository
import app.facade.ThreatDetector
import app.favorite2.FavoritePlace
import promotion.PromotionRepository
import app.home2.FindUnpaidInfoUseCase
import app.home2.PromotionCouponLoader
import app.home2.TravelHomeComponentsUseCase
import app.koin4.HomeKoin
import app.location.model.BelveRoLocation
import app.location.model.toBelveRoLocation
import app.location5.LocationFlowSource
import app.lifecycle.SingleUpdateLiveData
import app.badge2.BadgeGradeRepository
import app.media2.HomeCoachTracker
import app.media2.NetworkInfo2
import app.media2.PopupState
import app.nowhere.banner.NowHereBannerService
import app.navigation3.MainTab
import app.renvelix.PinRepository
import app.call2.LocalCache
import app.place.search.PlaceSearchService
import app.util.StringProvider
import app.displaycategory.TabContents
import permission.PermissionChecker
import app.paymentmethod.repository.CouponRepository
import app.paymentmethod.repository.PaymentService
import app.paymentmethod.repository.UserInfoService
import notification2.NotificationStore
import favorite.place.FavoritePlaceService
import app.biz2.ZenriRa
import viewmodel.PlaceSuggestUseCase
import viewmodel.UserInfoUseCase
import suggestion.SuggestionState
import com.kakao.t.library.core.model.LatLng
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import com.kakao.t.library.user.domain.repository.UserRepository
import java.time.ZonedDateTime
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingle
import timber.log.Timber
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.Async
import com.kakao.t.data.model.remote.EventBanner
import com.kakao.t.data.model.remote.Notice
import com.kakao.t.library.pluginimpls.data.model.remote.AffordanceBanner

/**
 * Every dependency is a constructor parameter so the companion factory can supply all of them; the
 * internal ones can be read by code elsewhere in the same module.
 */
class HomeViewModel(
    initialState: HomeState,
    internal val bizRepository: BizService,
    private val locationProvider: LocationFlowSource,
    internal val userRepository: UserRepository,
    internal val callRepository: CallRepository,
    internal val catalogRepository: CategoryRepository,
    private val kamosRepository: ThreatDetector,
    internal val callCache: CallCache,
    private val networkManager: NetworkInfo2,
    internal val localCache: app.prefs.LocalCache,
    private val homeRepository: PromotionBannerRepository,
    private val permissionManager: PermissionChecker,
    internal val configRepository: StartupRepository,
    private val tPointRepository: UserInfoService,
    private val paymentMethodRepository: PaymentService,
    private val notificationCenterRepository: NotificationStore,
    private val promotionRepository: PromotionRepository,
    private val searchRepository: PlaceSearchService,
    internal val getPlaceSuggest: PlaceSuggestUseCase,
    internal val getCachedBelveRoUserInfo: UserInfoUseCase,
    internal val searchHistoryRepository: SearchHistoryRepository,
    internal val favoritePlaceRepository: FavoritePlaceService,
    private val couponRepository: CouponRepository,
    private val pinRepository: PinRepository,
    private val getCouponSuggestion: PromotionCouponLoader,
    private val getUnpaidInfo: FindUnpaidInfoUseCase,
    internal val resourceProvider: StringProvider,
    private val getTravelHomeComponent: TravelHomeComponentsUseCase,
    private val loyaltyRepository: BadgeGradeRepository,
    private val nowHereSupportRepository: NowHereBannerService,
) : MavericksViewModel<HomeState>(initialState) {

    /**
     * setState for the coroutines and collectors written beside this view model (IntStateCollector,
     * FetchPopupCoroutine, ...), which cannot reach the protected setState themselves.
     */
    internal fun updateState(reducer: HomeState.() -> HomeState) = setState(reducer)

    /**
     * execute for the coroutines written beside this view model (StartupLoadCoroutine), which
     * cannot reach the protected one: runs the block and reduces its Async result into the state.
     */
    internal fun <T> (suspend () -> T).execute(reducer: HomeState.(com.airbnb.mvrx.Async<T>) -> HomeState): Job =
        execute(dispatcher = null, reducer = reducer)

    /** One-shot events to the home screen (HomeEvent.StartupLoaded, ...). */
    internal val homeEventBus = event.HomeEventBus()

    /** The popup laid over the home while one is shown; no startup popup is sent meanwhile. */
    internal val overlayData = MutableLiveData<com.kakao.t.util.widget.PopupType?>()

    // Pairs a newly detected country code with whether localCache.roamingCountries contains it;
    // only detectCountryChange posts to it.
    private val countryChangedData = MutableLiveData<Pair<String, Boolean>>()
    // Internal, so code in the same module can write it, while getZenriRa hands out the same
    // object typed as read-only LiveData.
    internal val zenriRaData = MutableLiveData<Result<ZenriRa>>()

    fun getZenriRa(): LiveData<Result<ZenriRa>> {
        return zenriRaData
    }

    // Null when no car is stored; loadBelveRoSuggestPlace turns this into its has-car flag by
    // checking for null.
    fun getSelectedMyCarId(): String? {
        return localCache.lastVehicleMyCar
    }

    // Each tabReSelected call posts true; postValue allows calls from any thread and delivers on
    // the main thread.
    private val tabReselectedEvents = SingleUpdateLiveData<Boolean>()
    fun tabReSelected() {
        tabReselectedEvents.postValue(true)
    }

    // Receives the finished search link from completeBelveRoScheme and from SearchDeepLinkLoader.
    private val fixedBelveRoScheme = SingleUpdateLiveData<String>()

    // The lasting form of the tab-loaded signal, read as a flow by myInfoIsDotted; it starts
    // false, so the My info dot stays hidden until setTabLoaded runs.
    private val tabLoadedFlag = MutableLiveData(false)
    // The event form of the same signal, watched by the popup mediator in
    // tabLoadedSequentialEventLazy.
    internal val tabLoadedEvents = SingleUpdateLiveData<Boolean>()

    // The event is posted only while its current value is not true, so a repeated call does not
    // post it again; the flag is posted on every call.
    fun setTabLoaded() {
        if (tabLoadedEvents.value != true) {
            tabLoadedEvents.postValue(true)
        }
        tabLoadedFlag.postValue(true)
    }

    fun tabReselectedEvent(): LiveData<Boolean> {
        return tabReselectedEvents
    }

    /**
     * Loads the ad banner of the business home into bizHomeAdBannerAsync; a failed load leaves
     * the business home without the banner.
     */
    fun fetchBizHomeAdBanner() {
        suspend {
            promotionRepository.getPromotion(BIZ_HOME_AD_BANNER_SCREEN, BIZ_HOME_AD_BANNER_PRODUCT)
        }.execute { copy(bizHomeAdBannerAsync = it) }
    }

    /**
     * Fetches the external promotion token the tapped ad banner's link carries, and hands the
     * banner and token on through bizHomeAdBannerTokenAsync.
     */
    fun fetchAdBannerToken(adBanner: app.home.promotion.Promotion) {
        suspend {
            adBanner to promotionRepository.getExternalPromotionUrlToken()
        }.execute { copy(bizHomeAdBannerTokenAsync = it) }
    }

    fun getFixedBelveRoScheme(): SingleUpdateLiveData<String> {
        return fixedBelveRoScheme
    }

    // Runs in viewModelScope, so the clearing is cancelled if the view model is cleared before it
    // finishes.
    fun clearExpiredNotifications() {
        viewModelScope.launch {
            notificationCenterRepository.clearPeriod()
        }
    }

    // The location is read first. If getCurrentLocation throws, execute records Fail in
    // nowHereThreadBannerAsync and no banner request is made.
    fun getNowHereThreadBanner() {
        suspend {
            val location = getCurrentLocation()
            nowHereSupportRepository.getNowHereBanner(
                MainTab.HOME,
                location.lat,
                location.lng
            )
        }.execute { copy(nowHereThreadBannerAsync = it) }
    }

    fun getNowHereNotificationCount() {
    }

    // Both endpoints come from searchLocation(false), so each is the place found at the current
    // location. Any failure other than cancellation is only logged, and nothing is posted.
    fun completeBelveRoScheme(originScheme: String) {
        viewModelScope.launch {
            try {
                val originLocation = searchLocation(false)
                val destLocation = searchLocation(false)
                val scheme = buildBelveRoUri(originLocation, destLocation)
                // The result is originScheme, then "&", then the whole URI string from
                // buildBelveRoUri.
                fixedBelveRoScheme.postValue("$originScheme&$scheme")
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the catch-all below cannot swallow the coroutine's
                // cancellation.
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    // The ways the ride destination is fixed when the search opens: the current location, a
    // favorite place, a history entry, or a standard time.
    sealed interface FixDestinationEvent {
        object FixDestinationCurrent : FixDestinationEvent
        data class FixDestinationFromFavorite(val favorite: FavoritePlace) :
            FixDestinationEvent

        data class FixDestinationFromHistory(val history: SearchHistoryData) :
            FixDestinationEvent

        data class FixTime(val standardTime: ZonedDateTime) : FixDestinationEvent
    }

    // The event is wrapped in a suspend block, so openBelveRoAsync passes through Loading and then
    // holds it as Success for the screen to observe.
    fun openBelveRo(openBelveRo: FixDestinationEvent) {
        suspend { openBelveRo }.execute {
            copy(openBelveRoAsync = it)
        }
    }

    // Backs both hasNewNotice and the state's hasNewNotice; the unread count sets it and
    // updateLastSeenNotice clears it.
    private val newNoticeFlow = kotlinx.coroutines.flow.MutableStateFlow(false)
    // Receives the non-empty update text from the startup config in fetchUpdateNotice.
    private val recommendAppUpdateData = SingleUpdateLiveData<String>()

    // Empty until setHomeSessionId is called; it is sent with each suggestion request in
    // loadBelveRoSuggestPlace.
    internal var homeSessionId = ""
        private set

    fun setHomeSessionId(value: String) {
        homeSessionId = value
    }

    // The startup result is not written to state here, and failures are only logged.
    private fun fetchHomeConfig() {
        viewModelScope.launch {
            runCatching {
                configRepository.getStartup()
            }.onFailure {
                Timber.w(it)
            }
        }
    }

    // Storing the ISO makes the next detectCountryChange compare against it, so the same country
    // is not reported again.
    fun confirmCountryChange(countryIso: String) {
        localCache.lastNetworkCountryIso = countryIso
    }

    fun countryChanged(): LiveData<Pair<String, Boolean>> {
        return countryChangedData
    }


    fun setEnabledTooltip(isEnabled: Boolean) {
        setState {
            copy(isEnabledTooltip = isEnabled)
        }
    }

    fun setEnabledNotification(isEnabled: Boolean) {
        setState {
            copy(isEnabledNotification = isEnabled)
        }
    }

    fun setSelectedNavigationId(id: Int) {
        setState {
            copy(selectedNavigationId = id)
        }
    }

    // Lazy, so localCache.showHomeV3Coach is read only when the popup state is first asked for.
    private val sequentialEventHolderLazy = lazy {
        app.media2.HomeCoachTracker(localCache.showHomeV3Coach)
    }

    private val sequentialEventHolder by sequentialEventHolderLazy

    fun getSequentialEvent(): LiveData<PopupState> {
        return sequentialEventHolder.liveData
    }

    fun onFinishSequentialEvent(sequentialEvent: PopupState) {
        sequentialEventHolder.onFinishSequentialEvent(sequentialEvent)
    }

    // 홈 자동 팝업 콜백 단계((event 관, navigation)를 통과했을 때, 해당 콜백 호출
    private val tabLoadedSequentialEventLazy = lazy {
        MediatorLiveData<Pair<PopupState, Boolean>>().apply {
            // A tab-loaded event that arrives before any popup state exists emits nothing.
            addSource(tabLoadedEvents) { newValue ->
                getSequentialEvent().value?.let { value = it to newValue }
            }

            // Every popup change emits, paired with false until the tab-loaded event has become
            // true.
            addSource(getSequentialEvent()) { newValue ->
                value = newValue to (tabLoadedEvents.value == true)
            }
        }
    }

    // Runs once per view model. loadHomeData goes first and may return early without essential
    // permissions, while the observers after it start either way.
    init {
        // Start loading and observing the home data
        loadHomeData()
        observeUnReadCount()
        observeCurrentBadgeTheme()
        startUpLazily()
        observeFamilyShareNeverOpened()
        observeMembersNeverOpenedInMyInfo()
    }

    fun getTabLoadedSequentialEvent(): MediatorLiveData<Pair<PopupState, Boolean>> {
        return tabLoadedSequentialEventLazy.value
    }

    fun updateTravelTabContents(tabContents: TabContents) {
        setState { copy(travelTabContents = tabContents) }
    }

    private fun loadHomeData() {
        // Without the essential permissions none of the home data below is loaded: no country
        // check, config, travel data, popups or threat check.
        if (!permissionManager.checkEssentials()) {
            return
        }

        promotionRepository.clearHomeCustomInfo()
        detectCountryChange()

        // fetchHomeConfig, fetchTravelData and refreshVerticalPopups each launch their own jobs,
        // so the outer launches return at once and the three loads run concurrently in no fixed
        // order.
        viewModelScope.launch { fetchHomeConfig() }
        viewModelScope.launch { fetchTravelData() }
        viewModelScope.launch { refreshVerticalPopups() }

        checkSecurityThreat()
    }

    private fun fetchUpdateNotice() {
        viewModelScope.launch {
            try {
                val config = configRepository.getStartup()
                // Only a non-null, non-empty update string is posted. Failures other than
                // cancellation are logged and post nothing.
                config.update?.let {
                    if (it.isNotEmpty()) {
                        recommendAppUpdateData.postValue(it)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    private fun detectCountryChange() {
        viewModelScope.launch {
            val lastNetworkCountryIso = localCache.lastNetworkCountryIso
            // The first non-null value wins: a pinned test country, then the network ISO, then the
            // roaming country from the location, and "kr" last. For example, with no pinned
            // country and a network ISO of "jp", "jp" is used without any location lookup.
            val selectedCountry = localCache.testPinnedCountry
                ?: networkManager.getCountryIso()
                ?: getCurrentRoamingCountry()
                ?: "kr"
            // With "kr" stored and "jp" selected, ("jp", true) is posted if roamingCountries
            // contains "jp", otherwise ("jp", false). A matching country posts nothing.
            if (selectedCountry != lastNetworkCountryIso) {
                countryChangedData.postValue(
                    selectedCountry to localCache.roamingCountries.contains(
                        selectedCountry
                    )
                )
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun checkSecurityThreat() {
        // The threat check's outcome is stored in kamos as Async.
        suspend { kamosRepository.detectThreat() }.execute { copy(kamos = it) }
    }

    private fun fetchCouponCount() {
        // retainValue keeps the last successful count in couponCountAsync while a reload is
        // Loading or has failed.
        suspend { couponRepository.fetchCouponCount().usableCouponCount }
            .execute(retainValue = HomeState::couponCountAsync) { copy(couponCountAsync = it) }
    }

    internal fun fetchCouponSuggestion() {
        // Writes suggestionState, the same field loadBelveRoSuggestPlace writes, so whichever
        // finishes last decides the suggestion.
        suspend { getCouponSuggestion() }.execute { copy(suggestionState = it) }
    }

    private fun observeFamilyShareNeverOpened() {
        // execute on a Flow writes each emitted value into the state as Success for as long as the
        // view model lives.
        pinRepository.isFamilyShareNeverOpened().execute { copy(isFamilyShareNeverOpened = it) }
    }

    private fun observeCurrentBadgeTheme() {
        loyaltyRepository.currentBadgeTheme.execute { copy(badgeTheme = it) }
    }

    private fun observeMembersNeverOpenedInMyInfo() {
        // asFlow turns the LiveData into a Flow so it can feed isMembersNotOpenedInMyInfo the same
        // way.
        localCache.isMembersNeverOpenedInMyInfo.asFlow().execute { copy(isMembersNotOpenedInMyInfo = it) }
    }

    private fun startUpLazily() {
        // The lazy startup result lands in startupLazy.
        suspend { configRepository.startUpLazy(true) }.execute { copy(startupLazy = it) }
    }

    private fun observeUnReadCount() {
        // My info's notice row shows its new dot from the state.
        newNoticeFlow.setOnEach { copy(hasNewNotice = it) }
        viewModelScope.launch {
            notificationCenterRepository.unReadCount.collect {
                // An unread count of 3 sets true and 0 sets false; the collector runs until
                // viewModelScope is cancelled.
                newNoticeFlow.value = it > 0
            }
        }
    }

    internal suspend fun getCurrentLocation(): Location {
        // The cached last location is used when there is one; only an empty cache falls back to a
        // fresh fix from locationProvider.location. A null result throws IllegalStateException("no
        // location").
        return locationProvider.lastLocation
            .switchIfEmpty(locationProvider.location.toMaybe())
            .awaitSingle()
            ?: error("no location")
    }

    private suspend fun searchByLocation(location: Location): SearchResult {
        // Reverse-searches the coordinates under the "default" key and throws
        // IllegalStateException when nothing is found, so callers must catch it.
        return searchRepository.getByLocation("default", location) ?: error("nothing found at $location")
    }

    private suspend fun getCurrentRoamingCountry(): String? {
        return try {
            // A null location ends the lookup with null before any roaming request.
            val location = locationProvider.location.await() ?: return null
            val roamingCountry =
                homeRepository.getRoamingCountry(LatLng(location.lat, location.lng))

            // Codes are lowercased with Locale.ROOT, so "JP" becomes "jp" whatever the device
            // locale; "OC" becomes "oc", which is returned as null. Any failure other than
            // cancellation also gives null.
            roamingCountry.country_code.lowercase(Locale.ROOT).takeUnless {
                it == "oc"
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
    }

    fun myInfoIsDotted(): Flow<Boolean> {
        // The dot shows only once the tab has loaded. For example, a new notice with the tab not
        // loaded gives false, and after loading, either flag being true gives true.
        return combine(newNoticeFlow, pinRepository.isFamilyShareNeverOpened(), tabLoadedFlag.asFlow()) { hasNewNotice, isFamilyShareNeverOpened, loaded ->
            ((hasNewNotice || isFamilyShareNeverOpened) && loaded)
        }
    }

    private suspend fun searchLocation(isCurrentLocation: Boolean): BelveRoLocation {
        // Propagates whatever getCurrentLocation or searchByLocation throws; every caller shown
        // catches it.
        val location = getCurrentLocation()
        val item = searchByLocation(location)
        return item.toBelveRoLocation(isCurrentLocation)
    }

    /** The place at the current location as a ride search endpoint (LoadSuggestSuspend). */
    internal suspend fun getBelveRoLocation(isCurrentLocation: Boolean): BelveRoLocation =
        searchLocation(isCurrentLocation)

    fun hasNewNotice(): Flow<Boolean> {
        return newNoticeFlow
    }

    sealed class Priority(val priority: Int) {
        object HighestPriority : Priority(100)
        object MediumPriority : Priority(1)
        object LowPriority : Priority(2)
        object LowestPriority : Priority(0)
    }

    // loadRecommendDestination fills only historyList, so home and office stay null there.
    data class RecommendDestination(
        val home: FavoritePlace? = null,
        val office: FavoritePlace? = null,
        val historyList: List<SearchHistoryData> = emptyList(),
    )

    // Builds the view model from the HomeKoin container rather than the Mavericks context.
    companion object : MavericksViewModelFactory<HomeViewModel, HomeState> {
        /** Promotion screen and product codes of the business home's ad banner. */
        internal const val BIZ_HOME_AD_BANNER_SCREEN = "biz_home"
        internal const val BIZ_HOME_AD_BANNER_PRODUCT = "BIZ"

        override fun create(viewModelContext: ViewModelContext, state: HomeState): HomeViewModel {
            val currentScope = HomeKoin.homeKoinInstance.koin
            // Arguments after PromotionCouponLoader are named, because their order here differs
            // from the constructor's order.
            return HomeViewModel(
                state,
                currentScope.get(BizService::class),
                currentScope.get(LocationFlowSource::class),
                currentScope.get(UserRepository::class),
                currentScope.get(CallRepository::class),
                currentScope.get(CategoryRepository::class),
                currentScope.get(ThreatDetector::class),
                currentScope.get(CallCache::class),
                currentScope.get(NetworkInfo2::class),
                currentScope.get(app.prefs.LocalCache::class),
                currentScope.get(PromotionBannerRepository::class),
                currentScope.get(PermissionChecker::class),
                currentScope.get(StartupRepository::class),
                currentScope.get(UserInfoService::class),
                currentScope.get(PaymentService::class),
                currentScope.get(NotificationStore::class),
                currentScope.get(PromotionRepository::class),
                currentScope.get(PlaceSearchService::class),
                currentScope.get(PlaceSuggestUseCase::class),
                currentScope.get(UserInfoUseCase::class),
                currentScope.get(SearchHistoryRepository::class),
                currentScope.get(FavoritePlaceService::class),
                currentScope.get(CouponRepository::class),
                currentScope.get(PinRepository::class),
                currentScope.get(PromotionCouponLoader::class),
                getUnpaidInfo = currentScope.get(FindUnpaidInfoUseCase::class),
                loyaltyRepository = currentScope.get(BadgeGradeRepository::class),
                resourceProvider = currentScope.get(StringProvider::class),
                nowHereSupportRepository = currentScope.get(NowHereBannerService::class),
                getTravelHomeComponent = currentScope.get(TravelHomeComponentsUseCase::class),
            )
        }
    }

    fun fetchTravelData(): Job = viewModelScope.launch {
        // On failure the error is only logged, and travelHomeComponents keeps its previous value.
        runCatching {
            getTravelHomeComponent()
        }.onSuccess {
            setState { copy(travelHomeComponents = it) }
        }.onFailure {
            Timber.w(it)
        }
    }

    fun fetchUnpaidInfo() {
        suspend { getUnpaidInfo() }.execute { copy(unpaidInfo = it) }
    }

    fun loadBelveRoSuggestPlace() {
        viewModelScope.launch {
            runCatching {
                val location = getCurrentLocation()
                // Sends the coordinates, the home session id, and whether a car is selected,
                // meaning lastVehicleMyCar is not null.
                getPlaceSuggest(location.lat, location.lng, homeSessionId, getSelectedMyCarId() != null)
            }.onSuccess { result ->
                // No suggested place leaves the current suggestion as it is.
                val suggest = result.suggest ?: return@onSuccess
                // Builds a PLACE suggestion with icon id 0 and no scheme. Region and category
                // frame the name, the unique id goes into eventMetas, and time and distance into
                // customProps.
                val place = SuggestionState.Place(
                    iconResId = 0,
                    title = suggest.name,
                    prefixMessage = suggest.region,
                    postfixMessage = suggest.category,
                    theme = SuggestionState.SuggestionKind.PLACE,
                    eventMetas = mapOf("id" to suggest.uniqueId),
                    customProps = mapOf("time" to suggest.time, "distance" to suggest.distance),
                    scheme = null,
                    userInfo = result.userInfo,
                )
                // A failed location or suggestion request is only logged and leaves
                // suggestionState unchanged.
                setState { copy(suggestionState = Success(place)) }
            }.onFailure {
                Timber.w(it)
            }
        }
    }

    fun fetchTPoints() {
        // it() yields a value only when one is present, so during Loading or after a failure the
        // previous tPointAmount is kept.
        suspend { tPointRepository.getSimpleUserInfo().totalAvailableAmount }.execute { copy(tPointAmount = it() ?: tPointAmount) }
    }

    fun fetchAffordanceBanners(tabType: String) {
        // tabType is passed straight to the banner request; the result lands in
        // affordanceBannersAsync.
        suspend { homeRepository.getHomeAffordanceBanners(tabType) }.execute { copy(affordanceBannersAsync = it) }
    }

    fun saveReadRecallId(id: Int) {
        // The id is appended even if it is already in the list, and the whole list is written back
        // to localCache.
        val readRecallIds = localCache.homeMainReadRecallIds.toMutableList()
        readRecallIds.add(id)
        localCache.homeMainReadRecallIds = readRecallIds
    }

    fun fetchHomeAggregationBanners() {
        suspend { promotionRepository.getHomeAggregationBanners() }.execute { copy(homeAggregationBannersAsync = it) }
    }

    fun refreshHomeCustomInfo() {
        suspend {
            val location = getCurrentLocation()
            // Sends every recall id saved by saveReadRecallId along with the current coordinates.
            val readRecallIds = localCache.homeMainReadRecallIds
            promotionRepository.getHomeCustomInfo(
                lat = location.lat,
                lng = location.lng,
                readRecallIds = readRecallIds
            )
        }.execute { homeCustomInfo -> copy(customInfoModelAsync = homeCustomInfo) }
    }

    fun getUserName() {
        viewModelScope.launch {
            runCatching {
                // Nothing is returned; the cached user info is written to belveRoUserInfo, and
                // failures are only logged.
                getCachedBelveRoUserInfo()
            }.onSuccess {
                setState { copy(belveRoUserInfo = it) }
            }.onFailure {
                Timber.w(it)
            }
        }
    }

    // a.k.a. 자동 팝업
    fun refreshVerticalPopups() {
        viewModelScope.launch {
            // Both calls only start execute jobs, so runCatching covers starting them; their own
            // failures reach unpaidInfo and suggestionState as Fail.
            runCatching {
                fetchUnpaidInfo()
                fetchCouponSuggestion()
            }.onFailure {
                Timber.w(it)
            }
        }
    }

    fun updateLastSeenNotice() {
        viewModelScope.launch {
            runCatching {
                // Clears the dot until the unread count collector emits again, which can set it
                // back to true.
                newNoticeFlow.value = false
            }.onFailure {
                Timber.w(it)
            }
        }
    }

    internal fun buildBelveRoUri(
        origin: BelveRoLocation,
        destination: BelveRoLocation
    ): String {
        // Produces a launch link with page=search. For example, origin (37.5, 127.0) named "A" and
        // a destination with no name or address give
        // origin_lat=37.5&origin_lng=127.0&origin_name=A&dest_lat=…&dest_lng=…&isOriginCurrentLocation=false.
        return Uri.Builder().apply {
            scheme("kakaot")
            authority("launch")
            appendQueryParameter("page", "search")

            listOf("origin" to origin, "dest" to destination)
                .forEach { (key, location) ->
                    appendQueryParameter("${key}_lat", location.lat.toString())
                    appendQueryParameter("${key}_lng", location.lng.toString())

                    // Name and address parameters are added only when non-null; coordinates are
                    // always added.
                    location.name?.let { appendQueryParameter("${key}_name", it) }
                    location.address?.let { appendQueryParameter("${key}_adr", it) }
                }

            // Only the origin's isCurrentLocation is encoded; the destination's is not sent.
            appendQueryParameter("isOriginCurrentLocation", origin.isCurrentLocation.toString())

        }.build().toString()
    }

    fun recommendAppUpdate(): LiveData<String> {
        // Each call wraps the source in a new LiveData that drops consecutive repeats of the same
        // update text.
        return recommendAppUpdateData.distinctUntilChanged()
    }

    fun refresh() {
        // The payment cache is invalidated before the reloads below. Those reloads start their own
        // jobs, so they run concurrently.
        paymentMethodRepository.invalidateCache()

        userRepository.updatePushToken()

        fetchHomeConfig()

        fetchTPoints()

        fetchCouponCount()

        fetchUpdateNotice()

        loadRecommendDestination()
    }

    fun loadRecommendDestination() {
        viewModelScope.launch {
            runCatching {
                RecommendDestination(
                    historyList = searchHistoryRepository.get("", null)
                )
            }.onSuccess {
                setState { copy(recommendDestination = it) }
            }.onFailure {
                Timber.w(it)
            }
        }
    }

    // Turns a search deep link into origin/destination and posts the resulting search link
    inner class SearchDeepLinkLoader(private val url: String) {
        /**
         * Any Exception, including NumberFormatException from a malformed coordinate, is logged
         * and posts nothing. Cancellation is rethrown.
         */
        suspend fun load() {
            try {
                val parsedUri = Uri.parse(url)
                val originName = parsedUri.getQueryParameter("origin_name")
                val originAddr = parsedUri.getQueryParameter("origin_adr")
                val originLat = parsedUri.getQueryParameter("origin_lat")?.toDouble()
                val originLng = parsedUri.getQueryParameter("origin_lng")?.toDouble()
                val destName = parsedUri.getQueryParameter("dest_name")
                val destAddr = parsedUri.getQueryParameter("dest_adr")
                val destLat = parsedUri.getQueryParameter("dest_lat")?.toDouble()
                val destLng = parsedUri.getQueryParameter("dest_lng")?.toDouble()

                // Without both destination coordinates, a bare search link with page=search and no
                // endpoints is posted instead.
                if (destLat == null || destLng == null) {
                    fixedBelveRoScheme.postValue(
                        Uri.Builder()
                            .scheme("exampleapp")
                            .authority("launch")
                            .appendQueryParameter("page", "search")
                            .build()
                            .toString()
                    )
                    return
                }

                // An origin is taken from the link only when both its coordinates are present;
                // otherwise the current location is used.
                val originLocation = if (originLat != null && originLng != null) {
                    Location(originLat, originLng)
                } else {
                    getCurrentLocation()
                }

                // A non-blank name or address keeps the link's values as given. Only when both are
                // blank is the place looked up from the coordinates.
                val origin = if (!originName.isNullOrBlank() || !originAddr.isNullOrBlank()) {
                    BelveRoLocation(
                        lat = originLocation.lat,
                        lng = originLocation.lng,
                        name = originName,
                        address = originAddr
                    )
                } else {
                    // 출발지명, 출발지 주소 모두 비어있는 경우 좌표로 출발지 검색
                    searchByLocation(originLocation).toBelveRoLocation()
                }

                val destination = if (!destName.isNullOrBlank() || !destAddr.isNullOrBlank()) {
                    BelveRoLocation(
                        lat = destLat,
                        lng = destLng,
                        name = destName,
                        address = destAddr
                    )
                } else {
                    // The same rule applies to the destination: with no name and no address, the
                    // place found at dest_lat and dest_lng is used.
                    searchByLocation(Location(destLat, destLng)).toBelveRoLocation()
                }

                fixedBelveRoScheme.postValue(buildBelveRoUri(origin, destination))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    // Writes eventBannersAsync, while eventBannerListAsyncReducer below writes
    // bizEventBannersAsync.
    internal val eventBannerAsyncReducer: HomeState.(Async<List<EventBanner>>) -> HomeState =
        { async -> copy(eventBannersAsync = async) }

    internal val eventBannerListAsyncReducer: HomeState.(Async<List<EventBanner>>) -> HomeState =
        { async -> copy(bizEventBannersAsync = async) }

    internal val noticeAsyncStateReducer: HomeState.(Async<List<Notice>>) -> HomeState =
        { async -> copy(topNoticesAsync = async) }

    // Wraps a list that is already loaded as a suspend call, so it can be run through execute like
    // a request. EventBannerListResolver does the same.
    internal class EventBannerListReturner(private val eventBanners: List<EventBanner>) {
        suspend operator fun invoke(): List<EventBanner> {
            return eventBanners
        }
    }

    internal class EventBannerListResolver(private val eventBanners: List<EventBanner>) {
        suspend operator fun invoke(): List<EventBanner> {
            return eventBanners
        }
    }

    // Writes couponCountAsync, the field that fetchCouponCount retains through
    // couponCountAccessor's property.
    internal val couponCountStateReducer: HomeState.(Async<Long>) -> HomeState =
        { copy(couponCountAsync = it) }

    // Wraps notices that are already loaded as a suspend call for execute. NoticeListResolver
    // below does the same.
    internal class NoticeListReturner(private val notices: List<Notice>) {
        suspend operator fun invoke(): List<Notice> {
            return notices
        }
    }

    // Matches the retainValue property used in fetchCouponCount.
    internal val couponCountAccessor = HomeState::couponCountAsync

    internal class NoticeListResolver(private val notices: List<Notice>) {
        suspend operator fun invoke(): List<Notice> {
            return notices
        }
    }

    // Writes affordanceBannersAsync, the same field fetchAffordanceBanners fills.
    internal val affordanceBannersAsyncReducer: HomeState.(Async<List<AffordanceBanner>>) -> HomeState =
        { copy(affordanceBannersAsync = it) }

    // Writes bizNoticesAsync, while noticeAsyncStateReducer writes topNoticesAsync.
    internal val noticeFieldAsyncReducer: HomeState.(Async<List<Notice>>) -> HomeState =
        { async -> copy(bizNoticesAsync = async) }
}

/** The business profile as a property, for the pieces of this package that read it (ZenriRaCollector). */
internal val HomeViewModel.zenriRa: LiveData<Result<ZenriRa>>
    get() = getZenriRa()
