/*
 * Runs a map screen with two Compose bottom sheets, a community feed sheet and a place (POI)
 * detail sheet, driven by a Mavericks view model. onCreate sets the fragment factory before the
 * layout is inflated, then installs insets, subscribes to state, builds the views and applies the
 * intent arguments; onNewIntent applies the arguments again. Async region and POI results become
 * ScreenMode values, and renderScreenMode turns them into the header card and the visible sheet. A
 * screen mode plus the loaded categories produce search params, and each new search params value
 * triggers a feed fetch. Sheet height and offset callbacks write bottomMarginVisible, which moves
 * the current-location button and the map's bottom padding.
 */
package com.kakao.t.now.here.presentation.main

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import base.ui.BaseActivity
import nowhere.ui.NowHereCommunityBottomSheetSection
import nowhere.ui.NowHerePoiBottomSheetSection
import nowhere.ui.rememberNowHereBottomSheetState
import agreement.ui.CheckableTextItemBinding
import coil.load
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.dialog.view.CheckableTextItemView
import com.kakao.t.library.locationsearch.model.LocationTarget
import app.navigation.LocationSearchContract
import app.navigation.Navigation
import app.navigation.NowHereThreadArgs
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.now.here.presentation.intro.NowHereTutorialActivity
import com.kakao.t.now.here.presentation.search.location.LocationSearchActivityContract
import app.endpoint.UrlConfig
import app.nowhere2.NowHereMainBinding
import app.renbeza.setRenbezaContent
import app.dialog.standardDialog
import app.error.getDefaultMessage
import app.ui.util.parseColorSafely
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import app.ui.util.systemBarAndImeInsets
import app.ui.util.toast
import app.ui.util.transparentStatusAndNavigation
import app.media.applyNowHereGradient
import app.media.setTextAndApplyNowHereGradient
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.nowhere.model.CategoryItem
import app.nowhere.model.NowHereFeedSearchParams
import app.nowhere.model.WriteFeedResult
import app.koin.KoinHost
import org.koin.core.component.inject
import app.ui.bottomsheet.SheetValue
import post.model.SortOrder
import analytics2.ActionType2
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.logTiara
import timber.log.Timber
import app.util2.dpToPx
import ui.dialog.updateMargin
import java.text.NumberFormat
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import com.kakao.taxi.R

/**
 * NowHere 커뮤니티 메인 화면 Activity
 */
internal class NowHereMainActivity : BaseActivity(),
    MavericksView, KoinHost,
    ScreenTrackable {

    /**
     * These values are in dp: the header and map-top values go through dpToPx in setupInsets,
     * while the expanded-sheet value is subtracted directly from the screen height in dp.
     */
    companion object {
        // 지도 상단 기본 패딩 (단위 dp)
        const val BASE_MAP_PADDING_TOP = 84

        const val MARGIN_TOP_HEADER = 14

        const val MARGIN_TOP_EXPANDED_BOTTOM_SHEET = 80
    }

    /**
     * Set from the arguments in applyArgs and cleared once used, either there or in
     * renderScreenMode, so a place detail request is made at most once per applied intent.
     */
    private var shouldShowPoiDetail = false // 인자로 전달된 poi의 상세 화면을 보여줄지 여부 (한 번 사용 후 해제)

    internal var dialog: Dialog? = null

    // 커뮤니티 뷰 나타났을 때의 bottomMargin 값
    private var bottomMarginVisible = 0

    // 커뮤니티 뷰 숨겨졌을 때의 bottomMargin 값
    private var bottomMarginHidden = 0

    /**
     * Used as the prefix of every action name that logEvent sends from this screen.
     */
    override val screenName = "지금여기_메인"

    /**
     * Mavericks view model; all screen state read here goes through withState, onEach or onAsync
     * on this instance.
     */
    val viewModel: NowHereMainViewModel by viewModel()

    /**
     * Inflated lazily with the activity's layoutInflater; the first read is in setContentView
     * inside onCreate.
     */
    internal val binding: NowHereMainBinding by lazy { NowHereMainBinding.inflate(layoutInflater) }

    internal val sharedRepository: UrlConfig by inject()

    /**
     * Shared by logEvent and handed to the community sheet composable.
     */
    private val tiaraLogger: AnalyticsAdapter by inject()

    // 현재 intent 에 담긴 인자를 매번 읽어온다 (onNewIntent 이후에도 최신 값 사용)
    private val args: NowHereThreadArgs by object : ReadOnlyProperty<NowHereMainActivity, NowHereThreadArgs> {
        // Throws IllegalArgumentException when the intent has no Mavericks argument, so applyArgs,
        // renderScreenMode and pageViewCustomProperties all depend on the launching intent
        // carrying it.
        override fun getValue(thisRef: NowHereMainActivity, property: KProperty<*>): NowHereThreadArgs =
            requireNotNull(thisRef.intent.getParcelableExtra(Mavericks.KEY_ARG))
    }

    // 게시글 작성 결과
    // 프로필 편집 결과: 돌아오면 사용자 정보를 다시 읽는다
    internal val profileLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Runs whatever result code the profile screen returns.
        viewModel.refreshUser()
    }

    /**
     * Only a RESULT_OK result with a WriteFeedResult extra does anything: the feed is refreshed or
     * the screen moves to the post's place, and then the new post's detail screen opens.
     */
    internal val writeFeedLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val writeFeedResult = result.data?.getParcelableExtra<WriteFeedResult>("write_feed_result")
            if (writeFeedResult != null) {
                val poiCode = writeFeedResult.poiCode
                // With a place code, existing search params are refetched as they are; without
                // params, the screen is moved to that place by loading it by code instead.
                if (poiCode != null) {
                    withState(viewModel) { state ->
                        val searchParams = state.searchParams
                        if (searchParams != null) {
                            viewModel.fetchFeedList(searchParams)
                        } else {
                            viewModel.loadLocationByPoiCode(poiCode)
                        }
                    }
                } else {
                    // Without a place code, the feed is refetched only if search params already
                    // exist.
                    withState(viewModel) { state ->
                        state.searchParams?.let { viewModel.fetchFeedList(it) }
                    }
                }
                // Opens the written post with both flags false, the same values
                // openCommunityDetail uses by default.
                startActivity(
                    Navigation.nowHereDetail(
                        this,
                        writeFeedResult.id,
                        false,
                        false,
                    )
                )
            }
        }
    }

    // 검색 화면 Activity Result Launcher
    private val searchLocationLauncher =
        registerForActivityResult(
            LocationSearchActivityContract()
        ) { searchResult ->
            if (searchResult != null) handleSearchResult(
                searchResult
            )
        }

    /**
     * Refreshes the user whatever result code the login screen returns.
     */
    private val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.refreshUser()
    }

    /**
     * The visible-sheet margin applies only while the community sheet is shown; when the POI sheet
     * replaces it, bottomMarginHidden is used, which this class leaves at its initial 0.
     */
    private fun getBottomSheetMargin(): Int = if (binding.composeCommunityBottomSheet.visibility == View.VISIBLE) bottomMarginVisible else bottomMarginHidden

    /**
     * A GatewayException with this code is dropped silently; any other error becomes a toast with
     * its default message, and a failure while building or showing that toast is swallowed.
     */
    private fun showError(error: Throwable) {
        try {
            if (error is GatewayException && error.code == 95020) {
                return
            }
            toast(error.getDefaultMessage(this, false))
        } catch (e: Exception) {
            // 메시지 표시 실패는 무시
        }
    }

    /**
     * Both sheet heights are derived from the screen height in dp; for an 800dp screen the maximum
     * is 800 - 80 = 720dp and the peek is 800 * 0.6 = 480dp.
     */
    private fun initCommunityBottomSheet() {
        binding.composeCommunityBottomSheet.setRenbezaContent {
            val state by viewModel.collectAsState()
            val bottomSheetState = rememberNowHereBottomSheetState()
            val screenHeightDp = LocalConfiguration.current.screenHeightDp
            val bottomSheetMaxHeight = (screenHeightDp - MARGIN_TOP_EXPANDED_BOTTOM_SHEET)
            val bottomSheetPeekHeight = (screenHeightDp * 0.6f)
            // 상태의 communityBottomSheetState 가 바뀌면 바텀시트를 해당 값에 맞춰 동작시킨다
            LaunchedEffect(state.communityBottomSheetState) {
                when (state.communityBottomSheetState) {
                    SheetValue.Collapsed -> bottomSheetState.bottomSheetScaffoldState.collapse()
                    SheetValue.HalfExpanded -> bottomSheetState.bottomSheetScaffoldState.half()
                    SheetValue.Expanded -> bottomSheetState.bottomSheetScaffoldState.expand()
                }
            }
            NowHereCommunityBottomSheetSection(
                viewModel,
                tiaraLogger,
                bottomSheetMaxHeight.dp,
                bottomSheetPeekHeight.dp,
                SortFilterClickHandler(this@NowHereMainActivity),
                FeedSearchClickHandler(this@NowHereMainActivity),
                PostWriteClickHandler(this@NowHereMainActivity),
                PostClickHandler(this@NowHereMainActivity),
                LikeFeedHandler(this@NowHereMainActivity),
                LocationDetailClickHandler(this@NowHereMainActivity),
                RegionClickHandler(this@NowHereMainActivity),
                FeedRecommendationClickHandler(this@NowHereMainActivity),
                { sheetHeightPx: Int ->
                    bottomMarginVisible = sheetHeightPx
                    updateCurrentLocationMargin()
                    updateMapPadding()
                },
                { value: SheetValue ->
                    viewModel.setCommunityBottomSheetState(value)
                    // The new sheet value is stored in the view model first and then handed, with
                    // the current state, to ScreenModeSheetUpdater.
                    withState(viewModel, ScreenModeSheetUpdater(value))
                },
                Modifier.fillMaxSize(),
                bottomSheetState,
            )
        }
    }

    /**
     * Shows the community sheet at HalfExpanded.
     */
    fun expandCommunitySheet() {
        withState(viewModel) { state -> state.communityBottomSheetState }
        showCommunitySheet(SheetValue.HalfExpanded)
    }

    /**
     * Must run before setContentView so that fragments created from the layout go through
     * MapFragmentFactory.
     */
    private fun initFragmentFactory() {
        // FragmentFactory를 설정
        supportFragmentManager.fragmentFactory = MapFragmentFactory()
    }

    /**
     * The POI sheet starts GONE and only appears through showPoiSheet.
     */
    private fun initPoiBottomSheet() {
        binding.composePoiDetailBottomSheet.apply {
            visibility = View.GONE
            setRenbezaContent {
                val bottomSheetState = rememberNowHereBottomSheetState()
                val state by viewModel.collectAsState()
                LaunchedEffect(state.poiBottomSheetState) {
                    when (state.poiBottomSheetState) {
                        // The POI sheet has no separate collapsed stop, so Collapsed is
                        // treated as HalfExpanded.
                        SheetValue.Collapsed,
                        SheetValue.HalfExpanded -> bottomSheetState.bottomSheetScaffoldState.half()
                        SheetValue.Expanded -> bottomSheetState.bottomSheetScaffoldState.expand()
                    }
                }

                val screenHeightDp = LocalConfiguration.current.screenHeightDp
                val bottomSheetMaxHeight = (screenHeightDp - MARGIN_TOP_EXPANDED_BOTTOM_SHEET)
                val bottomSheetPeekHeight = (screenHeightDp * 0.6f)
                // Fixed middle stop of the POI sheet, in dp.
                val sheetMidHeight = 146
                // Slide offsets are passed to onBottomSheetSlide with maxDiff = max - peek; for an
                // 800dp screen that is 720 - 480 = 240.
                NowHerePoiBottomSheetSection(
                    viewModel,
                    dpToPx(screenHeightDp).toFloat(),
                    sheetMidHeight.dp,
                    bottomSheetPeekHeight.dp,
                    bottomSheetMaxHeight.dp,
                    { offset: Int -> onBottomSheetSlide(offset.toFloat(), bottomSheetMaxHeight - bottomSheetPeekHeight) },
                    PoiDetailClickHandler(this@NowHereMainActivity),
                    Modifier.wrapContentHeight().background(Color.Transparent),
                    bottomSheetState,
                )
            }
        }
    }

    /**
     * Picks the first screen content from the arguments: the default POI when neither a poi id nor
     * a location is given, the poi when an id exists, otherwise the region around the location.
     */
    private fun applyArgs() {
        shouldShowPoiDetail = args.shouldShowPoiDetail
        val sortOrder = args.sort
        if (sortOrder != null) {
            // The sort argument is matched against enum names ignoring case, so "latest" selects
            // LATEST; an unknown value leaves the sort unchanged.
            SortOrder.values()
                .firstOrNull { it.name.equals(sortOrder, ignoreCase = true) }
                ?.let { viewModel.setSearchParams(sort = it) }
        }
        val poiId = args.poiId
        val location = args.location
        if (poiId == null && location == null) {
            viewModel.setDefaultPoi(NowHereMainViewModel.DEFAULT_THE_HYUNDAI_POI)
        } else if (poiId != null) {
            // On first entry the screen mode is still null, so the place is loaded and the detail
            // fetch waits for renderScreenMode; with a screen already showing, the flag is cleared
            // and the detail is requested now.
            if (shouldShowPoiDetail) {
                withState(viewModel) {
                    if (it.screenMode == null) {
                        viewModel.loadLocationByPoiCode(poiId)
                    } else {
                        shouldShowPoiDetail = false
                        viewModel.getLocationForPoiDetail(poiId, "place", null)
                    }
                }
            } else {
                viewModel.loadLocationByPoiCode(poiId, location)
            }
        } else if (location != null) {
            val hCode = args.hCode
            viewModel.loadHCodesByLocation(location, hCode)
        }
        // Runs for every applied intent, whichever branch above was taken.
        viewModel.loadCurrentLocation(false)

        val destinationPoi = args.destination
        // The destination argument is stored only when present.
        if (destinationPoi != null) {
            viewModel.saveDestinationPoiInfo(destinationPoi)
        }
    }

    /**
     * Keeps located and sort from the current params, falling back to false and LATEST when no
     * params exist yet, while the category and the place or destination id come from the call.
     */
    fun searchByCategory(placeId: String?, destinationId: String?, categoryItem: CategoryItem) {
        withState(viewModel) { state ->
            viewModel.setSearchParams(
                null,
                placeId,
                destinationId,
                categoryItem.categoryId,
                null,
                state.searchParams?.located ?: false,
                state.searchParams?.sort ?: SortOrder.LATEST,
            )
        }
    }

    private fun initViews() {
        val binding = binding

        // 바텀시트 구성
        initCommunityBottomSheet()
        initPoiBottomSheet()

        // 현재 위치 버튼 있는 곳 margin 변경
        updateCurrentLocationMargin()

        // 맵의 padding 변경
        updateMapPadding()

        // 그라데이션 컬러 적용
        applyMovingCountGradient()

        // The loaded categories feed the screen-mode-and-categories subscription in observeState,
        // which starts the first category search.
        viewModel.fetchCategories()

        viewModel.getTrendingRegions()
        // 뒤로가기 버튼 클릭
        binding.backButton.setThrottledOnClickListener { handleBack() }

        // 프로필 이미지 클릭
        binding.profileImage.setThrottledOnClickListener {
            logEvent("${screenName}_프로필_클릭")
            startActivity(
                Navigation.nowHereManage(this)
            )
        }

        // 선택된 지역 카드 클릭 - 지역/장소 검색 화면 이동
        binding.focusedRegion.setThrottledOnClickListener {
            logEvent("${screenName}_지역장소검색_클릭")
            // Both header cards open the same search screen with the same input.
            searchLocationLauncher.launch(createLocationSearchInput())
        }

        // 선택된 장소 카드 클릭 - 지역/장소 검색 화면 이동
        binding.focusedPoi.setThrottledOnClickListener {
            logEvent("${screenName}_지역장소검색_클릭")
            searchLocationLauncher.launch(createLocationSearchInput())
        }

        // 게시글 작성 버튼 클릭 - 게시글 작성 화면 이동
        binding.btnWriteFeed.setThrottledOnClickListener {
            logEvent("${screenName}_게시글작성_클릭")
            // Whether writing is allowed and what happens next is decided by
            // WriteFeedAvailabilityHandler from the current state.
            withState(viewModel, WriteFeedAvailabilityHandler(this, binding))
        }

        // 현재 위치 버튼 클릭 - 현재 위치 업데이트
        binding.btnCurrentLocation.setThrottledOnClickListener {
            logEvent("${screenName}_현위치_클릭")
            // Passes true, while applyArgs passes false for the initial load.
            viewModel.loadCurrentLocation(true)
        }

    }

    /**
     * Location search input opened from both header cards, with this product code and ORIGIN as
     * the display target.
     */
    private fun createLocationSearchInput() = LocationSearchContract.SearchInput(
        productCode = "NOW_HERE",
        displayTarget = LocationTarget.ORIGIN,
        buttonText = LocationSearchContract.SearchInput.ButtonText.DefaultText,
    )

    // 티아라 이벤트 로그 보내기
    fun logEvent(
        actionName: String,
        customProps: Map<String, Any> = emptyMap(),
        eventMetas: Map<String, String> = emptyMap(),
        actionType: ActionType2 = ActionType2.EVENT
    ) {
        // Logging failures are caught and written as warnings, so a broken analytics call never
        // interrupts the click handler that sent it.
        try {
            tiaraLogger.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    actionName,
                    customProps,
                    eventMetas,
                    actionType = actionType
                )
            )
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    /**
     * Returns only the Job of the last subscription; the uniqueOnly ids keep Mavericks from
     * delivering the same value to the same subscription again after the view is recreated.
     */
    private fun observeState(): Job {
        // A failed load ends the screen after a generic error toast.
        viewModel.onAsync(
            NowHereMainState::loadFailed,
            deliveryMode = uniqueOnly("load_fail_exit")
        ) {
            toast(R.string.base_error_common_main)
            finish()
        }
        viewModel.onEach(
            NowHereMainState::screenMode,
            deliveryMode = uniqueOnly("screenMode")
        ) {
            renderScreenMode(
                it
            )
        }
        // The profile picture falls back to the placeholder drawable both while loading and on
        // error.
        viewModel.onEach(
            NowHereMainState::user,
            deliveryMode = uniqueOnly("user_me_async")
        ) { me ->
            binding.profileImage.load(me?.profile?.pictureUrl) {
                placeholder(R.drawable.img_48_profile)
                error(R.drawable.img_48_profile)
            }
            // A background color is applied only when the color string parses.
            me?.profile?.pictureBackgroundColor?.let { colorString ->
                colorString.parseColorSafely()?.let { color ->
                    binding.profileImage.setCircleBackgroundColor(color)
                }
            }
            // A non-null restrictedUntil opens the usage policy dialog in a coroutine, and any
            // exception from it is logged rather than thrown.
            me?.restrictedUntil?.let { restrictedUntil ->
                lifecycleScope.launch {
                    try {
                        UsagePolicyDialogCoroutine(this@NowHereMainActivity, restrictedUntil, Timber).run()
                    } catch (e: Exception) {
                        Timber.w(e)
                    }
                }
            }
        }
        // Region data with an empty shape is ignored; otherwise it becomes a DestinationMode that
        // opens half expanded.
        viewModel.onAsync(
            NowHereMainState::regionThreadData,
            deliveryMode = uniqueOnly("region_thread_data_async"),
            onFail = {
                Timber.w(it)
                showError(it)
            }
        ) { regionData ->
            if (regionData.shape.isEmpty()) return@onAsync

            val screenMode = ScreenMode.DestinationMode(
                regionData.code,
                regionData.displayName,
                Location(regionData.lat, regionData.lng),
                regionData.shape,
                regionData
            ).apply {
                bottomSheetState = SheetValue.HalfExpanded
            }
            // The sheet is shown before the mode is applied, so the stored sheet state is already
            // HalfExpanded when renderScreenMode runs.
            showCommunitySheet(SheetValue.HalfExpanded)
            viewModel.applyScreenMode(screenMode)
        }
        // An HTTP 404 gets a dedicated "place was deleted" toast; every other failure goes through
        // showError.
        viewModel.onAsync(
            NowHereMainState::poiThreadData,
            deliveryMode = uniqueOnly("poi_thread_data_async"),
            onFail = { error ->
                Timber.w(error)
                // 삭제된 장소는 별도 안내
                if ((error as? GatewayException)?.httpCode == 404) {
                    toast("장소가 삭제되었어요.")
                } else {
                    showError(error)
                }
            }
        ) { poiData ->
            withState(viewModel, ApplyPoiScreenModeAction(poiData, this@NowHereMainActivity))
        }
        // Detail results replace poiDetail only when the current mode is PoiDetailMode; any other
        // mode is returned unchanged.
        viewModel.onAsync(
            NowHereMainState::poiDetailAsync,
            deliveryMode = uniqueOnly("poi_detail_async"),
            onFail = {
                Timber.w(it)
                showError(it)
            }
        ) { poiData ->
            viewModel.updateScreenMode { screenMode ->
                (screenMode as? ScreenMode.PoiDetailMode)?.copy(poiDetail = poiData) ?: screenMode
            }
            // Tells the user when the server reports that the place code has changed.
            if (poiData.poiCodeChanged) {
                toast("장소가 업데이트되었어요.")
            }
        }
        // A restricted area result starts the request-to-open lookup for that area code.
        viewModel.onAsync(
            NowHereMainState::restrictedArea,
            deliveryMode = uniqueOnly("restricted_area_async")
        ) { hCodeDetail ->
            viewModel.getRestrictedAreaOpenRequest(
                hCodeDetail.code,
                hCodeDetail
            )
        }

        viewModel.onAsync(
            NowHereMainState::requestOpenRestrictAreaResult,
            deliveryMode = uniqueOnly("request_open_restrict_area_result_async")
        ) { result ->
            RestrictedAreaDialogCollector(viewModel, this@NowHereMainActivity).collect(result)
        }

        // Runs only once a screen mode and a non-empty category list both exist, and never for
        // ParentScreenMode; it selects index 0 and searches with the first category.
        viewModel.onEach(
            NowHereMainState::screenMode,
            NowHereMainState::categories,
            deliveryMode = uniqueOnly("screen_mode_categories")
        ) { screenMode, categories ->
            if (screenMode != null && categories.isNotEmpty() && screenMode !is ScreenMode.ParentScreenMode) {
                if (screenMode is ScreenMode.PoiDetailMode) {
                    // For a place, the current PoiDetailMode is read from the latest state and its
                    // code is passed as the destinationId argument.
                    withState(viewModel) { state ->
                        val poiMode = state.screenMode as? ScreenMode.PoiDetailMode ?: return@withState
                        viewModel.setSelectedCategoryIndex(0, false)
                        searchByCategory(null, poiMode.poiDetail.code, categories.first())
                    }
                } else if (screenMode is ScreenMode.DestinationMode) {
                    // For a region, the mode id is passed as the placeId argument instead.
                    viewModel.setSelectedCategoryIndex(0, false)
                    searchByCategory(
                        screenMode.id,
                        null,
                        categoryItem = categories.first()
                    )
                }
            }
        }

        // Every non-null search params value triggers a feed fetch, so setSearchParams calls
        // anywhere on this screen end up fetching here.
        viewModel.onEach(
            NowHereMainState::searchParams,
            deliveryMode = uniqueOnly("search_params")
        ) {
            if (it != null) {
                viewModel.fetchFeedList(it)
            }
        }

        // No uniqueOnly here; the error is reset right after it is shown, so the same throwable is
        // not shown twice.
        return viewModel.onEach(
            NowHereMainState::commonErrorThrowable
        ) {
            if (it != null) {
                showError(it)
                viewModel.resetCommonError()
            }
        }
    }

    /**
     * Opens a separate thread screen for the location with the recommended sort value.
     */
    fun openRecommendedThread(location: Location, hCode: String?) {
        startActivity(
            Navigation.nowHereThread(
                this,
                location,
                hCode,
                sort = SortOrder.RECOMMENDED.value
            )
        )
    }

    /**
     * Loading runs in the lifecycle scope, and any exception is logged instead of thrown.
     */
    fun loadRegionThread(location: Location, hCode: String?) {
        lifecycleScope.launch {
            try {
                LoadHCodesByLocationCoroutine(this@NowHereMainActivity, location, hCode, Timber).run()
            } catch (e: Exception) {
                Timber.w(e)
            }
        }
    }

    /**
     * Places, and history entries of type PLACE, load by id; addresses and all other history types
     * load by location and hCode; any other result type is ignored.
     */
    private fun handleSearchResult(result: SearchResultItem) {
        when (result) {
            is SearchResult.Place -> viewModel.loadLocationByPoiCode(result.id)
            is SearchResult.Address -> viewModel.loadHCodesByLocation(result.location, result.hCode)
            is SearchHistoryData -> when (result.type) {
                SearchHistoryData.Type.PLACE -> viewModel.loadLocationByPoiCode(result.id)
                else -> viewModel.loadHCodesByLocation(result.location, result.hCode)
            }
            else -> {}
        }
    }

    fun openCommunityDetail(id: String, focusInput: Boolean = false, scrollToReply: Boolean = false) {
        startActivity(
            Navigation.nowHereDetail(
                this,
                id,
                focusInput,
                scrollToReply,
            )
        )
    }

    /**
     * Sort positions are LATEST = 0 and RECOMMENDED = 1; for example, with LATEST current, tapping
     * the second row sets 1, OK maps it to RECOMMENDED, and because it differs the new params
     * trigger a refetch.
     */
    fun showSortDialog(searchParams: NowHereFeedSearchParams) {
        var selectedPosition = when (searchParams.sort) {
            SortOrder.RECOMMENDED -> 1
            SortOrder.LATEST -> 0
        }
        // The dialog is shown only when hCodesByLocationAsync already holds a value.
        withState(viewModel) { state ->
            if (state.hCodesByLocationAsync() != null) {
                val dialog = standardDialog {
                    customView(R.layout.dialog_search_sort_filter)
                    positiveButton { onClick {
                        val sort = if (selectedPosition == 0) SortOrder.LATEST else SortOrder.RECOMMENDED
                        if (sort != searchParams.sort) {
                            viewModel.setSearchParams(sort = sort)
                        }
                    } }
                }
                // If the sort list view is not found, the dialog shows without an adapter.
                dialog.findViewById<RecyclerView>(R.id.list_sort)?.adapter =
                    SortOptionAdapter(
                        listOf(
                            SortOptionAdapter.CheckableItemData(SortOrder.LATEST.displayText),
                            SortOptionAdapter.CheckableItemData(SortOrder.RECOMMENDED.displayText)
                        ),
                        true,
                        selectedPosition,
                        { position -> selectedPosition = position }
                    )
                dialog.showSafely()
            }
        }
    }

    /**
     * Hides the POI sheet; the current-location button is fully hidden only when the community
     * sheet is Expanded.
     */
    fun showCommunitySheet(state: SheetValue) {
        binding.apply {
            viewModel.setCommunityBottomSheetState(state)
            composeCommunityBottomSheet.isVisible = true
            composePoiDetailBottomSheet.isVisible = false
            applyCurrentLocationAlpha(if (state == SheetValue.Expanded) 0.0f else 1.0f)
            updateCurrentLocationMargin()
            btnWriteFeed.isVisible = true
        }
    }

    /**
     * Opens the POI sheet half expanded, hides the write button and recomputes the map padding
     * from the hidden-sheet margin.
     */
    private fun showPoiSheet() {
        binding.apply {
            viewModel.setPoiBottomSheetState(SheetValue.HalfExpanded)
            composeCommunityBottomSheet.isVisible = false
            composePoiDetailBottomSheet.isVisible = true
            applyCurrentLocationAlpha(1.0f)
            updateCurrentLocationMargin()
            btnWriteFeed.isVisible = false
            updateMapPadding()
        }
    }

    /**
     * Alpha values at or below 0.01 also hide the view, so a fully faded button takes no taps.
     */
    fun applyCurrentLocationAlpha(alphaValue: Float) {
        binding.layoutCurrentLocation.apply {
            alpha = alphaValue
            isVisible = (alphaValue > 0.01)
        }
    }

    /**
     * The margin is written only when it differs from the current one, which avoids a layout pass
     * on every sheet callback.
     */
    fun updateCurrentLocationMargin() {
        binding.layoutCurrentLocation.apply {
            if (((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) != getBottomSheetMargin()) {
                updateMargin(
                    bottom = getBottomSheetMargin()
                )
            }
        }
    }

    /**
     * Only the three mode types change the views; null and any other mode leave them as they are.
     */
    fun renderScreenMode(screenMode: ScreenMode?) {
        binding.apply {
            when (screenMode) {
                is ScreenMode.DestinationMode -> {
                    val distinationName = screenMode.name
                    // The count is grouped for the default locale, so 12345 becomes "12,345명 가는중"
                    // in a locale that groups with commas.
                    val movingCountText = "${NumberFormat.getInstance().format(screenMode.hCodeDetail.inUseCount)}명 가는중"

                    focusedRegionName.text = distinationName
                    focusedRegionMovingCount.setTextAndApplyNowHereGradient(movingCountText)

                    // The moving count is hidden when nobody is in use, that is, when the count is
                    // 0.
                    focusedRegionMovingCount.isVisible = screenMode.hCodeDetail.inUseCount > 0L
                    focusedRegion.isVisible = true
                    focusedPoi.isVisible = false
                    focusedRegion.isVisible = true
                    focusedPoi.isVisible = false

                    // bottomsheet
                    showCommunitySheet(screenMode.bottomSheetState)
                }

                is ScreenMode.ParentScreenMode -> {
                    // A parent mode swaps the community sheet for the POI sheet.
                    showPoiSheet()
                }

                is ScreenMode.PoiDetailMode -> {
                    focusedPoiName.text = screenMode.poiDetail.name
                    focusedRegion.isVisible = false
                    focusedPoi.isVisible = true
                    focusedRegion.isVisible = false
                    focusedPoi.isVisible = true

                    // bottomsheet
                    showCommunitySheet(screenMode.bottomSheetState)
                    // The flag is cleared before launching, so later renders of the same mode do
                    // not fetch the place detail again.
                    if (shouldShowPoiDetail) {
                        shouldShowPoiDetail = !shouldShowPoiDetail
                        args.poiId?.let { poiId ->
                            lifecycleScope.launch(block = FetchPlaceDetailCoroutine(this@NowHereMainActivity, poiId, Timber))
                        }
                    }
                }

                else -> {}
            }
        }
    }

    // Measured height of the community sheet, written by BottomSheetOffsetCallback/BottomSheetStateObserver.
    internal var bottomSheetHeightPx: Int = 0

    // Sheet offset (top inset included), written by BottomSheetOffsetListener.
    internal var bottomSheetOffsetPx: Int = 0

    /**
     * Copies the measured height into the visible margin and moves the current-location button.
     */
    internal fun onBottomSheetHeightChanged() {
        bottomMarginVisible = bottomSheetHeightPx
        updateCurrentLocationMargin()
    }

    /**
     * A state change refreshes both the button margin and the map padding.
     */
    internal fun onBottomSheetStateChanged() {
        onBottomSheetHeightChanged()
        updateMapPadding()
    }

    internal fun applyBottomSheetOffsetRatio(ratio: Float) {
        applyCurrentLocationAlpha(ratio)
    }

    /**
     * Example: height 600, offset 100, offsetBelowHalf 0 gives 600 - 100 + 0 = 500; negative
     * inputs are clamped to 0 first.
     */
    internal fun applyBottomSheetOffset(offset: Float, offsetBelowHalf: Float) {
        // Below the half position the map keeps the half-sheet padding.
        bottomMarginVisible = bottomSheetHeightPx - offset.coerceAtLeast(0f).toInt() + offsetBelowHalf.coerceAtLeast(0f).toInt()
        updateCurrentLocationMargin()
    }

    internal fun applyBottomSheetOffset() {
        // Example: root height 2000 and sheet offset 1400 give 600; an offset past the root height
        // gives 0.
        bottomMarginVisible = (binding.root.height - bottomSheetOffsetPx).coerceAtLeast(0)
        updateCurrentLocationMargin()
    }

    internal fun applyExpandRatio(ratio: Float) {
        applyCurrentLocationAlpha(ratio)
    }

    internal fun refreshBottomSheetUi() {
        updateMapPadding()
    }

    // The feed list goes back to its top before it is loaded again.
    internal fun prepareFeedRefresh() {
        // Passing true asks the view model to reset the feed scroll position.
        viewModel.initializeFeedScroll(true)
    }

    /**
     * Only the bottom padding is set here; the top padding comes from setupInsets.
     */
    fun updateMapPadding() {
        val bottomMargin: Int = getBottomSheetMargin()
        viewModel.updateMapPadding(bottom = bottomMargin)
    }

    /**
     * Example: offset 120 with maxDiff 240 gives alpha 1 - 0.5 = 0.5; nothing changes while the
     * community sheet is Expanded.
     */
    fun onBottomSheetSlide(offset: Float, maxDiff: Float) {
        withState(viewModel) { state ->
            if (state.communityBottomSheetState != SheetValue.Expanded) {
                applyCurrentLocationAlpha((1f - offset / maxDiff).coerceIn(0f, 1f))
            }
        }
    }

    private fun applyMovingCountGradient() {
        binding.focusedRegionMovingCount.applyNowHereGradient()
    }

    /**
     * Header margin is top inset + 14dp and map top padding is top inset + 84dp; the root gets the
     * bottom inset as its margin, and the insets are returned unconsumed so child views still
     * receive them.
     */
    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val insetTop = windowInsets.systemBarAndImeInsets.top
            val insetBottom = windowInsets.systemBarAndImeInsets.bottom

            binding.header.updateMargin(top = insetTop + dpToPx(MARGIN_TOP_HEADER))

            viewModel.updateMapPadding(
                top = insetTop + dpToPx(BASE_MAP_PADDING_TOP)
            )

            v.updateMargin(bottom = insetBottom)
            windowInsets
        }
    }

    /**
     * Moves from a child screen mode to its parent when one exists, and otherwise closes the
     * screen.
     */
    private fun handleBack() {
        logEvent("${screenName}_뒤로가기_클릭")
        val screenMode = withState(viewModel) { state ->
            state.screenMode
        }

        if (screenMode == null) {
            finish()
        }

        when (screenMode) {
            is ScreenMode.DestinationMode -> {
                finish()
            }
            is ScreenMode.ParentScreenMode -> {
                // A parent mode steps back to the mode it was opened from.
                viewModel.updateScreenMode { screenMode.parentMode }
            }
            is ScreenMode.PoiDetailMode -> {
                // A place opened from another mode clears the POI thread data before stepping
                // back, so the parent is not shown with the place's data.
                if (screenMode.parentMode != null) {
                    viewModel.initPoiThreadData()
                    viewModel.updateScreenMode { screenMode.parentMode }
                } else {
                    finish()
                }
            }
            else -> {}
        }
    }

    /**
     * The tutorial opens on top while this activity keeps creating itself underneath.
     */
    private fun showTutorialIfNeeded() {
        if (viewModel.shouldShowTutorial()) {
            startActivity(Intent(this, NowHereTutorialActivity::class.java))
        }
    }

    /**
     * Rendering happens in the onEach and onAsync subscriptions of observeState, so this hook
     * stays empty.
     */
    override fun invalidate() {}

    /**
     * Reports "poi" when the arguments carry a poi id, and "region" otherwise.
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = mapOf("region_poi" to if (args.poiId != null) "poi" else "region")

    /**
     * Order matters: the fragment factory comes before setContentView, and subscriptions and views
     * are set up before applyArgs, so the first state changes find the sheets already built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 엣지-투-엣지 대응
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // 지금 여기 최초진입 튜토리얼 화면 오픈 여부
        showTutorialIfNeeded()

        // FragmentFactory 등록 - setContentView 전에 등록
        initFragmentFactory()

        setContentView(binding.root)
        transparentStatusAndNavigation(binding.root)

        // WindowInsets 처리
        setupInsets()

        // 상태 관찰
        observeState()

        initViews()

        // 인자 적용
        applyArgs()

        // Routes the system back action through the same handler as the header's back button.
        onBackPressedDispatcher.addCallback(this, true) { handleBack() }

        // 최초 진입 시 유저 정보 조회
        viewModel.refreshUser()
    }

    /**
     * setIntent must come first, because args reads the current intent each time it is accessed.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        applyArgs()
    }

    /**
     * Single-choice list adapter; it keeps its own selectedPosition and reports each tapped
     * position through onItemClick.
     */
    class SortOptionAdapter(
        private val data: List<CheckableItemData>,
        private val selectable: Boolean,
        private var selectedPosition: Int,
        private val onItemClick: (Int) -> Unit,
    ) : RecyclerView.Adapter<SortOptionAdapter.ViewHolder>() {

        override fun getItemCount(): Int = data.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = data[position]
            val view = holder.view
            view.setText(item.title)
            view.setSubtext(item.subtitle)
            // The check state is applied only when the list is selectable.
            if (selectable) {
                view.setChecked(position == selectedPosition)
            }
            view.setIcon(item.icon)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val root = CheckableTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
            val holder = ViewHolder(root)
            // Redraws the previous selection (skipped when it is -1) and the new one, then reports
            // the tapped position whether or not the list is selectable.
            holder.view.setOnClickListener {
                // 선택 가능한 목록이면 이전 선택과 새 선택 항목을 다시 그린다
                if (selectable) {
                    if (selectedPosition != -1) {
                        notifyItemChanged(selectedPosition)
                    }
                    selectedPosition = holder.absoluteAdapterPosition
                    notifyItemChanged(selectedPosition)
                }
                onItemClick(holder.absoluteAdapterPosition)
            }
            return holder
        }

        /**
         * Row data for one entry; subtitle and icon are optional.
         */
        data class CheckableItemData(
            val title: String,
            val subtitle: String? = null,
            val icon: Int? = null,
        )

        /**
         * Holds the inflated checkable text row as its view.
         */
        class ViewHolder(val view: CheckableTextItemView) : RecyclerView.ViewHolder(view)
    }

}
