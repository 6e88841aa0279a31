package com.kakao.t.now.here.presentation.main

import analytics2.AnalyticsAdapter
import app.ui.bottomsheet.SheetValue
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Async
import app.nowhere.model.RestrictAreaOpenRequest
import app.nowhere.model.UserFeedCount
import com.kakao.t.library.core.model.Location
import app.koin.KoinManager
import app.koin4.HomeKoin
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.location5.LocationFlowSource
import map2.MapPosition
import app.nowhere.model.HereCodeDetail
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.NowHereFeedSearchParams
import app.nowhere.model.NowHereHCode
import app.nowhere.model.PoiDetail
import app.nowhere.model.PoiRegion
import notification2.NotificationStore
import app.feed.AppStartupApi
import app.feed.FeedApi
import app.feed.LocationApi
import app.feed.UserApi
import kotlinx.coroutines.rx2.awaitSingleOrNull
import post.model.SortOrder
import timber.log.Timber
import java.io.File
import java.util.concurrent.TimeUnit
import com.kakao.t.now.here.data.model.toSimpleModel
import java.util.concurrent.CancellationException

class NowHereMainViewModel(
    initState: NowHereMainState,
    val feedRepository: FeedApi,
    val regionsRepository: LocationApi,
    val userRepository: UserApi,
    val locationProvider: LocationFlowSource,
    val startUpRepository: AppStartupApi,
    private val notificationCenterRepository: NotificationStore,
    val analyticsAdapter: AnalyticsAdapter,
) : MavericksViewModel<NowHereMainState>(initState) {

    companion object : MavericksViewModelFactory<NowHereMainViewModel, NowHereMainState> {
        /**
         * This is 5 s, or 5000 ms, for a fresh location fix in postFeed. Together with
         * FALLBACK_TIMEOUT_MILLIS it caps the wait for a location before posting.
         */
        private val LOCATION_TIMEOUT_MILLIS: Long = TimeUnit.SECONDS.toMillis(5)
        /**
         * This is 3 s, or 3000 ms, for the last known location. It only applies after the
         * current-location lookup returned null or timed out.
         */
        private val FALLBACK_TIMEOUT_MILLIS: Long = TimeUnit.SECONDS.toMillis(3)

        private const val TRENDING_REGION_SIZE = 10
        /**
         * The POI itself has an empty address. Its region carries its own code and coordinates,
         * separate from the POI's location.
         */
        val DEFAULT_THE_HYUNDAI_POI = PoiDetail(
            address = "",
            code = "1662602781",
            location = Location(lat = 37.52587207239989, lng = 126.92844838668312),
            name = "더현대",
            region = PoiRegion(
                code = "1168058000",
                location = Location(lat = 37.528373498797194, lng = 126.92844612411159),
                name = "여의동"
            ),
            poiCodeChanged = false,
        )

        /**
         * Every dependency except NotificationStore comes from the global Koin instance.
         * NotificationStore is resolved from HomeKoin, so it has to be registered in that
         * container.
         */
        override fun create(viewModelContext: ViewModelContext, state: NowHereMainState): NowHereMainViewModel {
            val koin = KoinManager.getKoin()
            val feedRepository: FeedApi = koin.get<FeedApi>()
            val regionsRepository: LocationApi = koin.get<LocationApi>()
            val locationProvider: LocationFlowSource = koin.get<LocationFlowSource>()
            val userRepository: UserApi = koin.get<UserApi>()
            val startUpRepository: AppStartupApi = koin.get<AppStartupApi>()
            val notificationCenterRepository: NotificationStore = HomeKoin.homeKoinInstance.koin.get<NotificationStore>()
            val analyticsAdapter: AnalyticsAdapter = koin.get<AnalyticsAdapter>()

            return NowHereMainViewModel(
                state,
                feedRepository,
                regionsRepository,
                userRepository,
                locationProvider,
                startUpRepository,
                notificationCenterRepository,
                analyticsAdapter,
            )
        }
    }

    /**
     * All startup loaders start when the view model is created, before any caller can invoke a
     * method.
     */
    init {
        launchStartupJobs()
    }

    /**
     * The jobs run concurrently in viewModelScope with no ordering between them. Each one ends
     * when the scope is cancelled.
     */
    private fun launchStartupJobs() {
        viewModelScope.launch { categoriesLoadExecuting() }
        viewModelScope.launch { loadTrendingRegions(Timber) }
        viewModelScope.launch { majorPoiLoadExecuting() }
        viewModelScope.launch { restrictedRegionLoadExecuting() }
        viewModelScope.launch { collectUrlWhiteList(this@NowHereMainViewModel, Timber) }
        viewModelScope.launch { collectRefreshFeedList(this@NowHereMainViewModel, Timber) }
        viewModelScope.launch { collectRefreshItem(this@NowHereMainViewModel, Timber) }
        viewModelScope.launch { collectRemoveItem(this@NowHereMainViewModel, Timber) }
    }

    /**
     * Handles an error in the NowHereMainViewModel by logging it and updating the state to an error state.
     *
     * @param t The exception representing the error.
     */
    internal fun handleError(t: Throwable) {
        // The error is logged as a warning and then kept in the state as commonErrorThrowable.
        Timber.w(t)
        setState { copy(commonErrorThrowable = t) }
    }

    /**
     * Removes a feed item from the feed list based on the provided feed ID.
     *
     * @param feedId The ID of the feed item to be removed.
     */
    internal fun removeFeed(feedId: String) {
        // Only the first item with a matching id is removed. An unknown id leaves the state
        // untouched and emits no update.
        withState { state ->
            val index = state.feedList.indexOfFirst { it.id == feedId }
            if (index >= 0) {
                // A new list is built instead of mutating state.feedList, so the previous state
                // keeps its own list.
                val newList = buildList {
                    addAll(state.feedList)
                    removeAt(index)
                }
                setState {
                    copy(feedList = newList)
                }
            }
        }
    }

    /**
     * Displays the details of a Point of Interest (POI) and updates the UI accordingly.
     *
     * @param poi The Point of Interest (POI) to be displayed.
     */
    internal fun showPoiDetail(poi: PoiDetail) {
        // The POI's region code and name become the HCode for the detail state.
        val hCode = NowHereHCode(
            poi.region.code,
            0,
            poi.region.name
        )
        setState { copy(poiThreadData = Success(poi), hCodesByLocationAsync = Success(hCode)) }
    }

    /**
     * Posts a feed with the current location, falling back to the last location and then to (0, 0).
     *
     * @param categoryId The category ID of the feed.
     * @param images A list of image files to be attached to the feed.
     * @param text The content of the feed.
     */
    fun postFeed(categoryId: String, parent: String? = null, images: List<File> = emptyList(), id: String? = null, text: String) {
        // The location is tried in three steps. The current fix gets up to
        // LOCATION_TIMEOUT_MILLIS, then the last known fix gets up to FALLBACK_TIMEOUT_MILLIS,
        // then Location(0.0, 0.0) is used. A step falls through when it times out or yields null,
        // so the post waits at most about 5000 + 3000 = 8000 ms for a location before it is sent.
        suspend {
            val location = withTimeoutOrNull(LOCATION_TIMEOUT_MILLIS) {
                com.kakao.t.now.here.presentation.main.loadCurrentLocation(this@NowHereMainViewModel)
            } ?: withTimeoutOrNull(FALLBACK_TIMEOUT_MILLIS) {
                locationProvider.lastLocation.awaitSingleOrNull()
            } ?: Location(0.0, 0.0)

            // The resolved location is always non-null here, because the chain above ends in a
            // fixed coordinate.
            feedRepository.postFeed(
                categoryId,
                parent,
                location,
                images,
                id,
                text
            ).let(::requireNotNull)
        }.execute { copy(postFeedResult = it) }
    }

    /**
     * Replaces a feed item in the feed list based on its ID.
     *
     * @param feed The new feed item to be updated.
     */
    internal fun replaceFeed(feed: NowHereFeedItem) {
        withState { state ->
            val feedList = state.feedList
            // Only the first item with a matching id is replaced, and it keeps its position. If
            // the id is absent, nothing is updated, so this never adds an item.
            val index = feedList.indexOfFirst { it.id == feed.id }
            if (index >= 0) {
                val newList = buildList {
                    addAll(feedList)
                    set(index, feed)
                }.toImmutableList()
                setState { copy(feedList = newList) }
            }
        }
    }

    /**
     * Applies a new screen mode to the screen and performs related actions based on the mode.
     *
     * @param mode The new screen mode to be applied.
     */
    fun applyScreenMode(mode: ScreenMode) {
        // The screen-mode state is updated first. Only PoiDetailMode and DestinationMode then
        // start a follow-up job, and ParentScreenMode starts none.
        setState { copy(screenMode = mode) }

        when (mode) {
            is ScreenMode.ParentScreenMode -> Unit
            is ScreenMode.PoiDetailMode -> viewModelScope.launch { runDelayedRequest(this@NowHereMainViewModel, mode, Timber) }
            is ScreenMode.DestinationMode -> viewModelScope.launch { runDelayedRetry(this@NowHereMainViewModel, mode, Timber) }
        }
    }

    /**
     * Clears the location used for the map in the NowHereMainState.
     */
    fun clearLocationForMap() {
        setState { copy(locationInfoByMap = listOf()) }
    }

    /**
     * Fetches categories asynchronously.
     */
    fun fetchCategories() {
        viewModelScope.launch {
            try {
                feedRepository.fetchCategories()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    /**
     * Fetches a list of feeds based on the provided search parameters.
     * Nothing is fetched without a category or without both an HCode and a POI code.
     *
     * @param params The search parameters used to fetch the feed list.
     */
    fun fetchFeedList(params: NowHereFeedSearchParams) {
        // The fetch is skipped when categoryId is null or empty, or when hCode and poiCode are
        // both null or empty. One of hCode and poiCode is enough.
        try {
            if ((params.hCode.isNullOrEmpty() && params.poiCode.isNullOrEmpty()) || params.categoryId.isNullOrEmpty()) {
                return
            }
        } catch (e: Exception) {
            // If evaluating the guard throws, the exception is only logged and the fetch still
            // goes ahead below.
            Timber.w(e)
        }
        // The coroutine gets the state as it was when this block ran. State changes made
        // afterwards are not seen by that fetch. With an empty list it starts at the first page
        // and its result replaces the list.
        withState { state ->
            viewModelScope.launch { FetchFeedsCoroutine(state.copy(feedList = listOf(), searchParams = params), this@NowHereMainViewModel)() }
        }
    }

    /**
     * Fetches start-up data asynchronously.
     */
    fun fetchStartUp() {
        viewModelScope.launch {
            try {
                startUpRepository.fetchStartUp()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    /**
     * Retrieves the HCode details for the given location.
     *
     * @param location The location to look up.
     * @param hCode An optional HCode passed to the repository.
     * @return The HereCodeDetail for the location.
     */
    suspend fun getHCodesByLocationAwait(location: Location, hCode: String? = null): HereCodeDetail {
        return regionsRepository.getHCodeByLocation(location, hCode)
    }

    /**
     * Fetches detailed location information for a Point of Interest (POI).
     *
     * @param poiId The ID of the Point of Interest.
     * @param poiCode The POI code associated with the Point of Interest.
     * @param defaultLocation An optional location whose coordinates are passed with the request.
     */
    fun getLocationForPoiDetail(poiId: String? = null, poiCode: String? = null, defaultLocation: Location? = null) {
        suspend {
            // When defaultLocation is null, both coordinates are sent as null.
            regionsRepository.getPoiDetail(poiId, poiCode, defaultLocation?.lat, defaultLocation?.lng).let(::requireNotNull)
        }.execute { copy(poiDetailAsync = it) }
    }

    /**
     * Retrieves the count of unread notifications with the code "NOW_HERE".
     *
     * @return The count of unread "NOW_HERE" notifications.
     */
    suspend fun getNowHereAlarmCount(): Int {
        // Only notifications with the code "NOW_HERE" are counted.
        return notificationCenterRepository.getUnReadCountByCode("NOW_HERE")
    }

    /**
     * Fetches whether opening of the restricted area was requested and updates the state accordingly.
     *
     * @param hCode The HCode of the restricted area.
     * @param location The HCode details of the location.
     */
    fun getRestrictedAreaOpenRequest(hCode: String, location: HereCodeDetail) {
        suspend {
            regionsRepository.getRestrictedAreaOpenRequested(hCode, location).let(::requireNotNull)
        }.execute { copy(requestOpenRestrictAreaResult = it) }
    }

    /**
     * Fetches trending regions asynchronously.
     */
    fun getTrendingRegions() {
        // Timber is passed in as the logger for trending-region loading.
        viewModelScope.launch { loadTrendingRegions(Timber) }
    }

    /**
     * Retrieves user restrictions from the user repository.
     *
     * @return A string containing the user's restrictions.
     */
    suspend fun getUserRestricted(): String {
        return userRepository.getUserRestricted().orEmpty()
    }

    /**
     * Initializes the POI thread data by resetting poiThreadData to Uninitialized.
     */
    fun initPoiThreadData() {
        setState { copy(poiThreadData = Uninitialized) }
    }

    /**
     * Sets whether the feed scroll should be initialized.
     *
     * @param initialize Whether to initialize the feed scroll.
     */
    fun initializeFeedScroll(initialize: Boolean) {
        setState { copy(initFeedScroll = initialize) }
    }

    /**
     * Checks if a given location is within a restricted area and returns the result.
     *
     * @param location The location to check for restriction.
     * @param hCode An optional HCode used for the lookup.
     * @return `true` if the location is within a restricted area, otherwise `false`.
     */
    suspend fun isRestrictedArea(location: Location, hCode: String? = null): Boolean {
        // The lookup runs on every call. Nothing here caches earlier answers for the same
        // location.
        val restrictedAreaInfo = getHCodesByLocationAwait(location, hCode)
        // The restriction flag comes straight from the HCode lookup for this location and optional
        // hCode.
        val isRestricted = restrictedAreaInfo.isRestrictedArea

        if (isRestricted) {
            // The restricted-area state update runs in its own job through execute. The Boolean is
            // returned without waiting for that reducer to apply.
            suspend { restrictedAreaInfo }
                .execute { copy(restrictedArea = it) }
        }
        return isRestricted
    }

    /**
     * Loads the last location together with the provided 'followLocation' flag.
     *
     * @param followLocation Flag passed along with the loaded location.
     */
    fun loadCurrentLocation(followLocation: Boolean) {
        suspend {
            // The last location may be unknown: the load then fails (currentLocationAsync holds the
            // failure) and the map keeps its position.
            requireNotNull(locationProvider.lastLocation.awaitSingleOrNull()) to followLocation
        }.execute(reducer = SetPairResultReducer)
    }

    /**
     * Loads HCodes based on the provided location.
     *
     * @param location The location for which HCodes are loaded.
     * @param hCode An optional HCode used for the lookup.
     */
    fun loadHCodesByLocation(location: Location, hCode: String? = null) {
        viewModelScope.launch { LoadHCodeByLocationCoroutine(this@NowHereMainViewModel, location, hCode)() }
    }

    /**
     * Loads the location associated with a POI identified by its ID.
     *
     * @param poiId The ID used to identify the POI.
     * @param location An optional location used for the request.
     */
    fun loadLocationByPoiCode(poiId: String, location: Location? = null) {
        viewModelScope.launch { LoadPoiDetailCoroutine(this@NowHereMainViewModel, poiId, location)() }
    }

    /**
     * Loads more feed items in the list.
     */
    fun loadMoreList() {
        // The coroutine works from the state as it was when this block ran, not from later
        // updates.
        withState { state ->
            viewModelScope.launch { FetchFeedsCoroutine(state, this@NowHereMainViewModel)() }
        }
    }

    /**
     * Refreshes the feed list with the current search parameters.
     */
    fun refresh() {
        // When no search params were saved yet, default-constructed params go through the same
        // guard in fetchFeedList. That guard may skip the fetch.
        withState { state ->
            fetchFeedList(state.searchParams ?: NowHereFeedSearchParams())
        }
    }

    /**
     * Refreshes the user's information by fetching their latest data.
     */
    fun refreshUser() {
        viewModelScope.launch { fetchUser(this@NowHereMainViewModel, this@NowHereMainViewModel) }
    }

    /**
     * Requests the opening of a restricted area.
     *
     * @param hCode The HCode of the restricted area.
     */
    fun requestRestrictAreaOpen(hCode: String) {
        viewModelScope.launch {
            try {
                regionsRepository.saveRestrictedAreaOpenRequest(hCode)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    /**
     * Resets the common error flag in the NowHereMainState.
     */
    fun resetCommonError() {
        setState { copy(commonErrorThrowable = null) }
    }

    /**
     * Saves the destination Point of Interest (POI) information.
     *
     * @param destination The destination POI information to be saved.
     */
    fun saveDestinationPoiInfo(destination: String) {
        suspend { regionsRepository.getPoiDetail(destination) }.execute(reducer = ResultStateReducer)
    }

    /**
     * Sets the state of the community bottom sheet.
     *
     * @param state The desired [SheetValue] for the community bottom sheet state.
     */
    fun setCommunityBottomSheetState(state: SheetValue) {
        setState { copy(communityBottomSheetState = state) }
    }

    /**
     * Sets the default Point of Interest (POI).
     *
     * @param poiModel The default Point of Interest (POI) to be set.
     */
    fun setDefaultPoi(poiModel: PoiDetail) {
        showPoiDetail(poiModel)
    }

    /**
     * Sets the state of the POI bottom sheet.
     *
     * @param state The desired [SheetValue] for the POI bottom sheet state.
     */
    fun setPoiBottomSheetState(state: SheetValue) {
        setState { copy(poiBottomSheetState = state) }
    }

    /**
     * Sets search parameters for the NowHereMainState.
     *
     * @param query The search query (nullable).
     * @param hCode The HCode associated with the search (nullable).
     * @param poiCode The POI code associated with the search (nullable).
     * @param categoryId The category ID associated with the search (nullable).
     * @param location The location associated with the search (nullable).
     * @param located A boolean indicating whether the search is location-based (default is false).
     * @param sort The order by which search results should be sorted (default is SortOrder.LATEST).
     */
    fun setSearchParams(
        query: String? = null,
        hCode: String? = null,
        poiCode: String? = null,
        categoryId: String? = null,
        location: String? = null,
        located: Boolean = false,
        sort: SortOrder = SortOrder.LATEST,
    ) {
        setState {
            copy(
                searchParams = (searchParams ?: NowHereFeedSearchParams()).copy(
                    located = located,
                    query = query,
                    hCode = hCode,
                    poiCode = poiCode,
                    categoryId = categoryId,
                    location = location,
                    sort = sort,
                )
            )
        }
    }

    /**
     * Sets the index of the selected category.
     *
     * @param index The index of the selected category.
     * @param refreshFeeds Indicates whether to refresh feeds for the selected category.
     * @param bottomSheetState The desired bottom sheet state.
     */
    fun setSelectedCategoryIndex(index: Int, refreshFeeds: Boolean = true, bottomSheetState: SheetValue = SheetValue.HalfExpanded) {
        // The selected index is set before the refresh, so the refresher reads state that already
        // holds the new index. With refreshFeeds false, only the index changes.
        setState { copy(selectedCategoryIndex = index) }
        if (refreshFeeds) {
            withState { state ->
                refreshSelectedCategory(state, index, bottomSheetState)
            }
        }
    }

    /**
     * Asynchronously updates user restrictions.
     *
     * @param until The date until which the user should be restricted.
     */
    fun setUserRestricted(until: String) {
        viewModelScope.launch {
            try {
                userRepository.setUserRestricted(until)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    /**
     * Asynchronously updates user's state to indicate they tried to write a feed.
     */
    fun setUserTryWriteFeed() {
        viewModelScope.launch {
            try {
                userRepository.setUserTryWriteFeed()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    /**
     * Checks if the tutorial should be shown based on the application's start-up settings.
     *
     * @return True if the tutorial should be shown, false otherwise.
     */
    fun shouldShowTutorial(): Boolean {
        // This is answered synchronously from the startup repository, with no coroutine involved.
        return startUpRepository.shouldShowTutorial()
    }

    /**
     * Toggles the like status of a feed item asynchronously.
     *
     * @param item The feed item whose like status should be toggled.
     */
    fun toggleLikeFeed(item: NowHereFeedItem) {
        viewModelScope.launch { toggleLike(item, Timber) }
    }

    /**
     * Updates a feed with the specified ID, category, and text.
     *
     * @param feedId The ID of the feed to be updated.
     * @param categoryId The category of the updated feed.
     * @param text The content of the updated feed.
     */
    fun updateFeed(feedId: String, categoryId: String, text: String) {
        suspend {
            feedRepository.updateFeed(
                feedId,
                categoryId,
                text
            ).let(::requireNotNull)
        }.execute(reducer = MainStateUpdater)
    }

    /**
     * Updates the mapViewPadding state with the provided top and bottom padding values.
     *
     * @param top The top padding value (nullable).
     * @param bottom The bottom padding value (nullable).
     */
    fun updateMapPadding(top: Int? = null, bottom: Int? = null) {
        setState {
            // A null top or bottom keeps the current value.
            copy(mapPadding = mapPadding.copy(top = top ?: mapPadding.top, bottom = bottom ?: mapPadding.bottom))
        }
    }

    /**
     * Updates the map position asynchronously.
     *
     * @param position The updated [MapPosition] object representing the new map position.
     * @param excludeHCode An optional HCode to exclude.
     */
    fun updateMapPosition(position: MapPosition, excludeHCode: String? = null) {
        viewModelScope.launch { LocationLoadCoroutine(position, excludeHCode, Timber)() }
    }

    /**
     * Updates the screen mode in the MavericksViewModel.
     *
     * @param update A function that takes the current ScreenMode and returns the updated ScreenMode.
     */
    fun updateScreenMode(update: (ScreenMode?) -> ScreenMode?) {
        // The update function receives the current screen mode through the state read here.
        withState(ScreenModeUpdater(update))
    }

    /**
     * Determines whether writing a feed is available and invokes the matching callback.
     *
     * @param available A callback function to be executed when writing a feed is available.
     * @param failed A callback function to be executed when writing a feed is unavailable.
     */
    fun writeFeedAvailable(available: () -> Unit, failed: () -> Unit) {
        // The availability check runs on a state snapshot taken here. Exactly which callback runs
        // is decided inside the coroutine.
        withState { state ->
            viewModelScope.launch { UserProfileCoroutine(state = state, onHasFeed = available, onNoFeed = failed)() }
        }
    }

    // The trending regions shown on the community sheet.
    private suspend fun loadTrendingRegions(logTree: Timber.Forest) {
        try {
            val regions = regionsRepository.getTrendingRegions(TRENDING_REGION_SIZE).orEmpty()
            setState { copy(trendingRegionList = regions) }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            logTree.w(t)
        }
    }

    // The selected category's feeds: the new search params start the fetch (the screen follows searchParams).
    private fun refreshSelectedCategory(state: NowHereMainState, index: Int, bottomSheetState: SheetValue) {
        val category = state.categories.getOrNull(index) ?: return
        setState {
            copy(
                communityBottomSheetState = bottomSheetState,
                searchParams = (searchParams ?: NowHereFeedSearchParams()).copy(categoryId = category.categoryId)
            )
        }
    }

    // Likes the feed, or takes the like back when the user liked it already; the list shows the new reaction.
    private suspend fun toggleLike(item: NowHereFeedItem, logTree: Timber.Forest) {
        try {
            val liked = item.reaction?.liked == true
            val reaction = if (liked) feedRepository.undoLikedFeed(item.id) else feedRepository.likeFeed(item.id)
            replaceFeed(item.copy(reaction = reaction, likeCount = item.likeCount + if (liked) -1 else 1))
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            logTree.w(t)
        }
    }

    // 지도 모드: 커뮤니티 시트를 내려 지도를 보여준다
    fun setMapMode() {
        setState { copy(communityBottomSheetState = SheetValue.Collapsed) }
    }

    internal fun updateState(reducer: NowHereMainState.() -> NowHereMainState) = setState(reducer)

    internal fun readState(block: (NowHereMainState) -> Unit) = withState(block)

    class SetLocationsReducer(private val locations: List<HereCodeDetail>) : (NowHereMainState) -> NowHereMainState {

        override fun invoke(state: NowHereMainState): NowHereMainState {
            // The fetched list replaces adjacencyRegionList as a whole rather than merging into
            // it.
            return state.copy(locationInfoByMap = locations)
        }
    }

    object ResultStateReducer : (NowHereMainState, com.airbnb.mvrx.Async<PoiDetail?>) -> NowHereMainState {
        override fun invoke(state: NowHereMainState, result: com.airbnb.mvrx.Async<PoiDetail?>): NowHereMainState {
            return state.copy(destinationPoi = result() ?: state.destinationPoi)
        }
    }

    inner class LocationLoadCoroutine(
        private val mapPosition: MapPosition,
        private val query: String?,
        private val logTree: timber.log.Timber.Forest
    ) {
        suspend operator fun invoke() {
            try {
                val locations = regionsRepository.getLocationByMap(mapPosition, query)
                setState(SetLocationsReducer(locations))
            } catch (throwable: Throwable) {
                // Cancellation is rethrown so the coroutine still stops; every other failure is
                // only logged and leaves adjacencyRegionList as it was.
                if (throwable is CancellationException) throw throwable
                logTree.w(throwable)
            }
        }
    }

    object SetPairResultReducer : (NowHereMainState, com.airbnb.mvrx.Async<Pair<Location, Boolean>>) -> NowHereMainState {
        override fun invoke(state: NowHereMainState, result: com.airbnb.mvrx.Async<Pair<Location, Boolean>>): NowHereMainState {
            return state.copy(currentLocationAsync = result)
        }
    }

    // Calls onHasFeed when the user has a named profile and has written or tried to write feeds, else onNoFeed.
    inner class UserProfileCoroutine(
        private val state: NowHereMainState,
        private val onHasFeed: () -> Unit,
        private val onNoFeed: () -> Unit,
    ) {
        suspend operator fun invoke() {
            try {
                // The user in state is reused and fetched only when it is null; the feed count is
                // fetched in both cases, even when the name check below ends early.
                val myUser = state.user ?: userRepository.fetchNowHereUser()
                val feedCount = userRepository.getUserFeedCount() ?: UserFeedCount(0, 0, 0)
                // An empty profile name yields onNoFeed whatever the counts are.
                if (myUser.profile.name.isEmpty()) {
                    onNoFeed()
                    return
                }

                // Replies count as well: 0 feeds and 2 replies give onHasFeed.
                if (feedCount.feedsCount + feedCount.repliesCount > 0) {
                    onHasFeed()
                    return
                }

                // Asked only when feeds and replies are both zero.
                if (userRepository.hasUserTryWriteFeed() == true) {
                    onHasFeed()
                } else {
                    onNoFeed()
                }
            } catch (throwable: Throwable) {
                // Cancellation is rethrown; other errors go to handleError and neither callback
                // runs.
                if (throwable is CancellationException) throw throwable
                handleError(throwable)
            }
        }
    }

    inner class ScreenModeUpdater(private val updater: (ScreenMode?) -> ScreenMode?) : (NowHereMainState) -> Unit {
        override fun invoke(state: NowHereMainState) {
            // The updater maps the current mode to the new one, which then replaces it in state.
            val screenMode = updater(state.screenMode)
            // Only DestinationMode starts a detail load, whose result is written to
            // poiDetailAsync.
            if (screenMode is ScreenMode.DestinationMode) {
                (SimpleModelCoroutine(screenMode)::invoke).execute(reducer = SetDetailResultReducer())
            }
            setState(SetScreenModeReducer(screenMode))
        }

        private inner class SimpleModelCoroutine(private val destinationMode: ScreenMode.DestinationMode) {
            suspend operator fun invoke(): NowHereHCode {
                return destinationMode.hCodeDetail.toSimpleModel()
            }
        }

        private inner class SetScreenModeReducer(private val screenMode: ScreenMode?) : (NowHereMainState) -> NowHereMainState {
            override fun invoke(state: NowHereMainState): NowHereMainState {
                return state.copy(screenMode = screenMode)
            }
        }

        private inner class SetDetailResultReducer : (NowHereMainState, com.airbnb.mvrx.Async<NowHereHCode>) -> NowHereMainState {
            override fun invoke(state: NowHereMainState, result: com.airbnb.mvrx.Async<NowHereHCode>): NowHereMainState {
                return state.copy(hCodesByLocationAsync = result)
            }
        }
    }
}
