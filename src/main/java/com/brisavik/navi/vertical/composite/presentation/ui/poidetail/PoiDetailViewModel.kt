/*
 * Drives the POI detail screen. It reads a place id, place type, source page and optional package
 * id from the launch bundle, loads the detail once on creation, and publishes the result through a
 * state flow that starts as Loading. Later actions such as product and tab selection, bookmark
 * changes, the coupon banner, occupancy and parking pass popups rewrite that same state. Most of
 * them change it only when it holds a Success value, so they do nothing until a load has finished.
 * One-shot UI requests such as scrolling, dialogs and navigation go out through a separate shared
 * flow. Several writers use compareAndSet retry loops so concurrent coroutines do not overwrite
 * each other's changes.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import api.vertical.handleApi
import app.agreement2.ElectroReviewUseCase
import app.agreement2.FetchCompositeProductDetailUseCase
import app.agreement2.FetchStationReviewsUseCase
import app.agreement2.OccupancyUseCase
import app.agreement2.PoiDetailLoader as PoiDetailUseCase
import app.agreement2.PredictOccupancyUseCase
import app.analytics3.ScreenEventSender
import app.composite.CompositeFacade
import app.composite.model.CompositeProduct
import app.composite.model.CompositeState
import app.composite.model.getSuccessState
import app.composite.repository.CompositeRepository
import app.electro.model.BookmarkCategory
import app.electro.model.ElectroBookmarkStation as BookmarkStation
import app.electro8.UserInfoUseCase
import app.logging.AppLogger
import app.operatingtime.PoiDetail
import app.parking11.CompositePoiParkingInfo
import app.place2.CompositePoiSummary
import app.purchase.Destination
import app.resource.DateUtils
import app.resource.DateUtils.fromDbDateStringToCalendar
import app.resource.DateUtils.toDate
import app.resources7.NaviVerticalStringIds
import app.review2.CompositePoiElectroInfo
import app.review2.ElectroChargerCondition.MoreState.AllShownState
import app.review2.ElectroChargerCondition.MoreState.ShowMoreState
import app.runtime.AppRuntime
import app.vertical.VerticalFavorite
import app.vertical3.Vertical2
import com.brisavik.navi.vertical.common.exception.VerticalApiException
import com.brisavik.navi.vertical.common.exception.getErrorBody
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data.CompositePoiCouponBannerState
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data.CompositePoiSellingButtonInfo
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data.vertical.valet.CompositePoiValetInfo
import geo.Wgs84Coordinate
import java.time.ZonedDateTime
import java.util.Calendar
import kotlin.reflect.KClass
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nav.destination.NavDestination
import parking.occupancy.GuideLineType
import parking.occupancy.OccupancyState
import parking2.LotOccupancy
import parking2.LotPredict
import place2.PoiDetailStateMapper
import poi.tab.CompositePoiTabList
import poi.tab.PoiTab
import poi.tab.copy
import retrofit2.HttpException

/**
 * The bundle is read only while the argument fields below are initialised and is not stored. The
 * injected use cases, repository, mapper and analytics sender are what the load and the later user
 * actions call into. This instance is also handed to many helper objects, which receive it as
 * their first or second argument.
 */
class PoiDetailViewModel(
    bundle: Bundle?,
    private val loadPoiDetailUseCase: PoiDetailUseCase,
    val compositeRepository: CompositeRepository,
    val couponBannerMapper: PoiDetailStateMapper,
    val analytics: ScreenEventSender,
    private val localDataSource: PredictOccupancyUseCase,
    private val occupancyUseCase: OccupancyUseCase,
    private val compositeProductDetailUseCase: FetchCompositeProductDetailUseCase,
    val postElectroReviewUseCase: ElectroReviewUseCase,
    val electroStationReviewUseCase: FetchStationReviewsUseCase,
    val electroUserInfoUseCase: UserInfoUseCase,
) : BaseViewModel() {
    /**
     * Null when there is no bundle or the key is missing. The first load then reports an argument
     * error and asks the screen to finish instead of calling the API. The value is also passed as
     * is to the product detail destination.
     */
    val poiId: String? = bundle?.getString("poi_detail_input_place_id")

    /**
     * API 33 added the typed getParcelable overload and deprecated the untyped one, so the SDK
     * check picks whichever the running system has; both give null for a missing key. A null type
     * stops the load the same way a missing id does, and it makes updateTabs return false.
     */
    private val placeType: Vertical2? = bundle?.let {
        if (Build.VERSION.SDK_INT >= 33) {
            it.getParcelable("poi_detail_input_place_type", Vertical2::class.java)
        } else {
            @Suppress("DEPRECATION")
            it.getParcelable<Vertical2>("poi_detail_input_place_type")
        }
    }

    /**
     * Read the same way as the place type. Besides being required for the load, it decides the
     * analytics category in toSourceName, whether updateTabs scrolls at all, the referer in
     * sendPageView, and the answer of isFromValet.
     */
    val fromPage: NavDestination? = bundle?.let {
        if (Build.VERSION.SDK_INT >= 33) {
            it.getParcelable("poi_detail_input_from_page", NavDestination::class.java)
        } else {
            @Suppress("DEPRECATION")
            it.getParcelable<NavDestination>("poi_detail_input_from_page")
        }
    }

    /**
     * The only optional argument. A null package id is passed to the detail request as is and does
     * not stop the load.
     */
    private val packageId: String? = bundle?.getString("poi_detail_input_package_id")

    /**
     * Starts as Loading; refreshState relies on that value to skip a refresh while the first load
     * is still running. Most writers below replace the value only when it is a Success and leave
     * Loading or failure states alone.
     */
    val state = MutableStateFlow<PoiDetailState>(PoiDetailState.Loading)
    val mainViewState: StateFlow<PoiDetailState> = state.asStateFlow()

    /**
     * Created with no replay and no extra buffer, so emit suspends until the current collectors
     * have received the action. An action emitted while nothing collects is dropped, so a screen
     * that subscribes late never sees earlier dialogs or scroll requests.
     */
    val effects = MutableSharedFlow<PoiDetailAction>()
    val event: SharedFlow<PoiDetailAction> = effects.asSharedFlow()

    /**
     * Starts the first load as soon as the view model exists. Success goes to PageViewCollector
     * together with the launching coroutine's scope, and the two failure kinds go to
     * ApiErrorHandler and ApiErrorEventEmitter. refreshState sends the same request with different
     * handlers.
     */
    init {
        viewModelScope.launch {
            this@PoiDetailViewModel.fetchWithArgs(
                { domain, state -> PageViewCollector(this@PoiDetailViewModel, this)(domain, state) },
                { ApiErrorHandler(this@PoiDetailViewModel)(it) },
                { ApiErrorEventEmitter(this@PoiDetailViewModel)(it) }
            )
        }
    }

    /**
     * 파킹패스 사용자 정보가 하나라도 있으면 true
     */
    suspend fun hasParkingPathUserInfos(): Boolean {
        // A failed lookup gives null through getOrNull and is treated like an empty list, so both
        // yield false; true needs at least one entry.
        return CompositeFacade.delegate.getParkingPathUserInfos().getOrNull().let {
            !it.isNullOrEmpty()
        }
    }

    /**
     * Does nothing unless the detail has parking vertical info. The user info lookup runs once,
     * and the popup choice and the badge both use that one result. At most one popup path starts,
     * and discount is tried first. The badge update below depends only on isSupportParkingPath, so
     * it can run in the same call as the discount popup.
     */
    suspend fun processDomain(domain: PoiDetail) {
        val parking = domain.verticalInfo?.parking ?: return

        val hasInfos = hasParkingPathUserInfos()
        when {
            // parking.isSupportParkingPath이어도 isSupportParkingDiscountWhenUseNavi값이 true이면 주차할인혜택 팝업을 처리한다.
            parking.isSupportParkingDiscountWhenUseNavi -> showParkingDiscountPopup(domain)
            // Reached only when the discount flag is false, so a detail with both flags never
            // starts the parking path popup.
            parking.isSupportParkingPath -> handleParkingPath(domain, hasInfos)
        }

        if(parking.isSupportParkingPath){
            // POI 인증 배지
            updateParkingPassBadge(
                poiName = domain.poiName,
                parkingPathBenefit = parking.parkingPathBenefit,
                isParkingPathUser = hasInfos,
                isIdRegistered = AppRuntime.delegate.user.isIdRegistered(),
                isAutoDeDuction = parking.isAutoDeDuction
            )
        }
    }

    /**
     * Checks the flag again and stops on a null or empty benefit list, which also gives
     * updateVerticalPassItem the non-empty list it needs for first(). The pass item is written
     * into the summary before the stored no-more preference is read. The summary therefore shows
     * the item even when that preference suppresses the dialog.
     */
    private suspend fun showParkingDiscountPopup(domain: PoiDetail) {
        val parking = domain.verticalInfo?.parking ?: return
        if (!parking.isSupportParkingDiscountWhenUseNavi) return
        // parkingDiscoutBenefits, no more popup
        val discountBenefits = parking.parkingDiscountBenefit
        if (discountBenefits.isNullOrEmpty()) return
        AppLogger.w("notnullParking.parkingDiscountBenefit:${parking.parkingDiscountBenefit}")

        // The number of registered cars is passed twice: as the pass item's user car count and as
        // the dialog's initial index argument. With no cars both are 0.
        val carCount = AppRuntime.delegate.carInfo.getCarInfoList().size
        updateVerticalPassItem(discountBenefits, carCount)
        // Because this check comes after the state update, the preference only stops the dialog
        // from being emitted; the summary item is already in place.
        if (compositeRepository.getParkingDiscountPopupNoMore()) return
        emitPoiItem(discountBenefits, carCount)
    }


    /**
     * Not suspending: it only launches the popup check. The return inside let leaves the whole
     * function because let is inline, so an unsupported parking path launches nothing.
     */
    private fun handleParkingPath(domain: PoiDetail, isParkingPathUser: Boolean) {
        domain.verticalInfo?.parking?.let { parking ->
            if (!parking.isSupportParkingPath) return
            launchParkingPathBenefit(parking.parkingPathBenefit, isParkingPathUser)
        }
    }

    /**
     * Checks the required arguments in this order: id, type, source page. The first missing one
     * shows an API error with finish requested and returns without a request, so a second missing
     * argument is never reported on its own. The three callbacks are only forwarded to
     * requestPoiDetail.
     */
    private suspend fun fetchWithArgs(
        onSuccess: suspend (PoiDetail, PoiDetailState) -> Unit,
        onError: suspend (VerticalApiException) -> Unit,
        onApiError: suspend (VerticalApiException) -> Unit,
    ) {
        val resolvedPoiId = poiId ?: run { showApiError(null, isNeedFinish = true); return } // 아규먼트 에러
        val resolvedPoiType = placeType ?: run { showApiError(null, isNeedFinish = true); return } // 아규먼트 에러
        val resolvedParentId = fromPage ?: run { showApiError(null, isNeedFinish = true); return } // 아규먼트 에러
        val packageId = packageId
        requestPoiDetail(
            resolvedPoiId,
            resolvedPoiType,
            resolvedParentId,
            packageId,
            onSuccess,
            onError,
            onApiError
        )
    }

    /**
     * Takes the review contents of the current Success state before the new request, so that
     * DetailRequestRunner receives them with the result. On the first load the state is Loading
     * and the list is empty. The success path is built from the route arguments plus the caller's
     * callback. Each error callback is wrapped by its own ApiErrorRetryWrapper, which keeps API
     * errors and other errors apart.
     */
    private suspend fun requestPoiDetail(
        placeId: String,
        placeType: Vertical2,
        fromPage: NavDestination,
        packageId: String?,
        onSuccess: suspend (PoiDetail, PoiDetailState) -> Unit,
        onError: suspend (VerticalApiException) -> Unit,
        onApiError: suspend (VerticalApiException) -> Unit,
    ) {
        // orEmpty turns a missing state, a missing electro info or a missing review list into an
        // empty list, so the runner never receives null.
        val previousReviewContents = currentDetail()?.electroInfo?.reviewContents.orEmpty()
        loadPoiDetailUseCase(
            poiId = placeId,
            poiType = placeType.name
        ).handleApi(
            onSuccess = DetailRequestRunner(
                viewModel = this,
                poiId = placeId,
                packageId = packageId,
                vertical = placeType,
                destination = fromPage,
                lastElectroInfoReviews = previousReviewContents,
                onDetailLoaded = onSuccess,
            )::invoke,
            onApiError = ApiErrorRetryWrapper(
                handler = onApiError,
            )::invoke,
            onError = ApiErrorRetryWrapper(
                handler = onError,
            )::invoke,
        )
    }

    // Picks the guide text from the predicted occupancy at the arrival hour.
    internal fun buildParkingPredictGraph(
        context: Context,
        arrivalHour: Int,
        predictResult: LotPredict,
    ): GuideLineType? {
        // Takes the first entry whose time, parsed with the dbDefault2 format, has an hour of day
        // equal to the arrival hour. An entry that cannot be parsed compares as -1, so it matches
        // only an arrival hour of -1. With no match the function returns null and no guide line is
        // produced.
        val occupancy = predictResult.predictList.find {
            val time = it.time.fromDbDateStringToCalendar(
                DateUtils.dbDefault2
            )
            arrivalHour == (time?.get(Calendar.HOUR_OF_DAY) ?: -1)
        } ?: return null
        // Converting the lot count to Float avoids integer division. With 30 of 60 lots the rate
        // is 0.5, below two thirds, giving the enough label; 50 of 60 gives about 0.83, the busy
        // label; 60 or more of 60 gives 1 or above, the full label. With zero lots the rate is
        // infinite or NaN; both fail the two comparisons and fall through to full.
        val occupancyRate = occupancy.totalOccupancy / occupancy.totalLots.toFloat()
        return when {
            // Only the full case uses the primary guide type. The two lower bands share the
            // secondary type and differ only in their label text.
            occupancyRate < (2f / 3) -> GuideLineType.SecondaryGuideType(
                label = context.getString(
                    NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_graph_enough
                )
            )

            occupancyRate < 1f -> GuideLineType.SecondaryGuideType(
                label = context.getString(
                    NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_graph_busy
                )
            )

            else -> GuideLineType.PrimaryGuideType(
                label = context.getString(
                    NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_graph_full
                )
            )
        }
    }

    /**
     * Null while the state is loading or failed.
     */
    internal fun currentDetail(): PoiDetailState.Success? {
        // The flow value is read again on every call, so two calls inside one expression can see
        // different states.
        return mainViewState.value as? PoiDetailState.Success
    }

    /**
     * Only details with electro vertical info are stored. The station id comes from that info,
     * while name and address come from the detail; a missing address is saved as an empty string.
     */
    internal fun saveRecentElectroStation(domain: PoiDetail) {
        val electro = domain.verticalInfo?.electro ?: return
        CompositeFacade.delegate.saveRecentSearchElectroStation(
            stationId = electro.stationId,
            name = domain.poiName,
            address = domain.address.orEmpty()
        )
    }

    /**
     * Skipped entirely inside the navi app, and for anything other than a Success with a summary.
     * The entry uses the place id as its id and the place type name as its product code. Its two
     * messages are the name and the current time, and its link reopens this screen for the same
     * place.
     */
    internal suspend fun recordServiceHistory(
        poiDetailState: PoiDetailState
    ) {
        if (AppRuntime.delegate.app.isNaviApp) return

        val state = poiDetailState as? PoiDetailState.Success ?: return
        val poiSummary = state.poiSummary ?: return
        val (placeId, placeTypeName, name) = Triple(
            poiSummary.placeId,
            poiSummary.placeType.name,
            poiSummary.name
        )
        // The timestamp is taken when this runs, not when the detail was loaded.
        val currentTime = DateUtils.getInTimeFormat(date = ZonedDateTime.now().toDate())
        // The type name and the id go into the query string exactly as they are.
        val serviceUri = "exampleapp://parking/poi_detail?placeType=$placeTypeName&placeId=$placeId"
        CompositeFacade.delegate.saveServiceHistory(
            id = placeId,
            productCode = placeTypeName,
            message1 = name,
            message2 = currentTime,
            url = serviceUri
        )
    }

    /**
     * Returns true only when it actually ran the scroll actions. That needs both arguments
     * present, a source page other than the in-use destination, and a Success state. The two
     * combined actions emit the same ScrollToPosition action shifted by the tab height. One works
     * from the success state and the other from the place type; which index each picks is decided
     * inside those classes.
     */
    internal suspend fun updateTabs(): Boolean {
        val fromPage = fromPage ?: return false
        val placeType = placeType ?: return false
        if (fromPage != NavDestination.InUseDestination) {
            val currentState = currentDetail() ?: return false
            ScrollActor.combine(
                SelectSuccessStateAction { index ->
                    effects.emit(
                        PoiDetailAction.ScrollToPosition(
                            index = index,
                            offset = compositePoiTabHeight
                        )
                    )
                },
                PlaceTypeAction(
                    doAction = { index ->
                        effects.emit(
                            PoiDetailAction.ScrollToPosition(
                                index = index,
                                offset = compositePoiTabHeight
                            )
                        )
                    },
                    placeType = placeType
                )
            ).doAction(currentState)
            return true
        }
        return false
    }

    /**
     * The mapper runs before the state is touched, even when the state is not a Success. Because
     * update is inline, the return on a non-success state leaves this function without writing
     * anything. An active coupon banner turns the selling button tooltip off; any other banner
     * state keeps the button info as it was. The banner info is always replaced with the mapper's
     * result.
     */
    internal fun updateCouponBanner(domain: PoiDetail) {
        val canBenefitInfo = couponBannerMapper.createCouponBannerState(domain)
        state.update { currentState ->
            val successState = currentState as? PoiDetailState.Success ?: return
            successState.copy(
                sellingButtonInfo = if (canBenefitInfo is CompositePoiCouponBannerState.CouponBannerActive) {
                    successState.sellingButtonInfo.copy(isShowTooltip = false)
                } else {
                    successState.sellingButtonInfo
                },
                couponBannerInfo = canBenefitInfo
            )
        }
    }


    /**
     * Launched, so callers do not suspend. If no Success state exists when the coroutine runs, no
     * dialog is emitted. A missing cid is sent as an empty string, the fifth argument is always
     * true, and confirm and cancel are handed to PoiSummaryLauncher and
     * ParkingPassPopupToggleListener.
     */
    private fun emitPoiItem(groups: List<String>, initialBonusItemIndex: Int) {
        viewModelScope.launch {
            val currentSuccess = currentDetail() ?: return@launch
            effects.emit(
                PoiDetailAction.ShowParkingDiscountDialog(currentSuccess.poiSummary.cid ?: "",
                    currentSuccess.poiSummary.name,
                    groups,
                    initialBonusItemIndex,
                    true,
                    onConfirm = PoiSummaryLauncher(this@PoiDetailViewModel, initialBonusItemIndex)::invoke,
                    onCancel = ParkingPassPopupToggleListener(this@PoiDetailViewModel)
                )
            )
        }
    }

    /**
     * Runs the popup check in its own coroutine, with the benefit text and the user info result as
     * they were at the time of the call.
     */
    private fun launchParkingPathBenefit(parkingPathBenefit: String?, isParkingPathUser: Boolean) {
        viewModelScope.launch {
            ParkingPassPopupCheck(parkingPathBenefit, isParkingPathUser, this@PoiDetailViewModel)()
        }
    }


    /**
     * Puts the selected origin product into the selling button info of the current success state.
     * Only the branch matching CompositePoiSellingButtonInfo is taken; the others cast through it.
     */
    internal fun applySelectedProduct() {
        // The selected product is looked up once, outside update. If the products are not loaded,
        // or none is selected, nothing changes.
        val currentSuccess = currentDetail() ?: return
        val productSnapshot = currentSuccess.products.getSuccessState() ?: return
        val selectedProduct =
            productSnapshot.originProducts?.firstOrNull { it.isSelected } ?: return

        // Inside the inline update, a non-success state returns from the whole function without a
        // write.
        state.update { currentState ->
            val successState = currentState as? PoiDetailState.Success ?: return
            when (CompositePoiSellingButtonInfo::class) {
                CompositePoiSummary::class -> successState.copy(
                    poiSummary = (successState.poiSummary as CompositePoiSellingButtonInfo).copy(
                        product = selectedProduct
                    ) as CompositePoiSummary
                )

                CompositePoiTabList::class -> successState.copy(
                    tabList = (successState.tabList as CompositePoiSellingButtonInfo).copy(
                        product = selectedProduct
                    ) as CompositePoiTabList
                )

                CompositeState::class -> successState.copy(
                    products = (successState.products as CompositePoiSellingButtonInfo).copy(
                        product = selectedProduct
                    ) as CompositeState
                )

                CompositePoiParkingInfo::class -> if (successState.parkingInfo != null) {
                    successState.copy(
                        parkingInfo = (successState.parkingInfo as CompositePoiSellingButtonInfo).copy(
                            product = selectedProduct
                        ) as CompositePoiParkingInfo
                    )
                } else successState

                CompositePoiValetInfo::class -> if (successState.valetInfo != null) {
                    successState.copy(
                        valetInfo = (successState.valetInfo as CompositePoiSellingButtonInfo).copy(
                            product = selectedProduct
                        ) as CompositePoiValetInfo
                    )
                } else successState

                CompositePoiElectroInfo::class -> if (successState.electroInfo != null) {
                    successState.copy(
                        electroInfo = (successState.electroInfo as CompositePoiSellingButtonInfo).copy(
                            product = selectedProduct
                        ) as CompositePoiElectroInfo
                    )
                } else successState

                // The branch that runs copies the selling button info with the selected product
                // and leaves every other section of the state as it was.
                CompositePoiSellingButtonInfo::class -> successState.copy(
                    sellingButtonInfo = (successState.sellingButtonInfo as CompositePoiSellingButtonInfo).copy(
                        product = selectedProduct
                    )
                )

                CompositePoiCouponBannerState::class -> successState.copy(
                    couponBannerInfo = (successState.couponBannerInfo as CompositePoiSellingButtonInfo).copy(
                        product = selectedProduct
                    ) as CompositePoiCouponBannerState
                )

                else -> throw Exception("not handled class type")
            }

        }
    }

    /**
     * Maps the source page to the analytics category. Parking, valet and electro pages opened from
     * a deep link get a category with a poi_ prefix. Unknown or unlisted destinations give null,
     * and sendPageView then sends nothing.
     */
    private fun toSourceName(fromPage: NavDestination): String? {
        return when (fromPage) {
            is NavDestination.SearchDestination -> "poi"
            is NavDestination.InUseDestination -> "in_use"
            is NavDestination.CarOwnerDestination -> "mycar_electro"
            is NavDestination.ParkingDestination -> if (fromPage.isFromDeepLink) "poi_parking" else "parking"
            is NavDestination.ValetDestination -> if (fromPage.isFromDeepLink) "poi_valet" else "valet"
            is NavDestination.ElectroDestination -> if (fromPage.isFromDeepLink) "poi_electro" else "electro"
            is NavDestination.UnknownDestination -> null
            else -> null
        }
    }
    /** 라우팅 전, 유저의 자동차를 조회하여 1대만 있는 경우에만 routing 실행. */
    fun checkUserCarAdded() = viewModelScope.launch {
        // The car list is read when the coroutine runs. Zero cars or several cars emit nothing,
        // and with exactly one car the route page request also needs a loaded summary.
        val carListSize = AppRuntime.delegate.carInfo.getCarInfoList().size
        if (carListSize == 1) {
            val poiSummary = currentDetail()?.poiSummary ?: return@launch
            effects.emit(
                PoiDetailAction.ShowRouteResultPage(
                    summary = poiSummary,
                )
            )
        }
    }

    /**
     * Works on the electro section's bookmark state in three steps. It sets the state to
     * NotRegistered at once, then calls the server. Afterwards it sets Unknown with a success
     * toast, or restores Registered for the given station with a failure toast. Each state write
     * is a compareAndSet loop that re-reads the current value and retries if another writer got in
     * between.
     */
    fun deleteElectroBookmark(bookmarkStation: BookmarkStation) {
        // Optimistic UI update → server call → revert on failure.
        viewModelScope.launch {
            // Analytics goes out first. The cid and the name come from two separate state reads
            // and fall back to empty strings.
            analytics.sendEventMeta(
                ScreenEventSender.CompositeScreenEvent.PoiDetailEvent.PoiDetailEvChargeSearchDeleteEvent,
                mapOf("id" to (currentDetail()?.poiSummary?.cid ?: ""), "name" to (currentDetail()?.poiSummary?.name ?: "")),
            )
            // 1) 로컬 상태 삭제상태로 바꾸기.
            while (true) {
                val previous = state.value
                // break on a non-success state ends only this loop; the server call below still
                // runs, and a toast is still shown afterwards.
                var detail = previous as? PoiDetailState.Success ?: break
                // Only the section whose type matches the target class is updated.
                val targetClass: KClass<*> = CompositePoiElectroInfo::class
                // With the subject fixed to the electro class, only the electro branch runs. With
                // no electro info it returns the detail unchanged, and the compareAndSet then
                // writes the same value back.
                detail = when (targetClass) {
                    CompositePoiSummary::class -> detail.copy(
                        poiSummary = (detail.poiSummary as CompositePoiElectroInfo)
                            .copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.NotRegistered) as CompositePoiSummary
                    )
                    CompositePoiTabList::class -> detail.copy(
                        tabList = (detail.tabList as CompositePoiElectroInfo)
                            .copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.NotRegistered) as CompositePoiTabList
                    )
                    CompositeState::class -> detail.copy(
                        products = (detail.products as CompositePoiElectroInfo)
                            .copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.NotRegistered) as CompositeState
                    )
                    CompositePoiParkingInfo::class -> if (detail.parkingInfo != null) {
                        detail.copy(
                            parkingInfo = (detail.parkingInfo as CompositePoiElectroInfo)
                                .copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.NotRegistered) as CompositePoiParkingInfo
                        )
                    } else {
                        detail
                    }
                    CompositePoiValetInfo::class -> if (detail.valetInfo != null) {
                        detail.copy(
                            valetInfo = (detail.valetInfo as CompositePoiElectroInfo)
                                .copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.NotRegistered) as CompositePoiValetInfo
                        )
                    } else {
                        detail
                    }
                    CompositePoiElectroInfo::class -> if (detail.electroInfo != null) {
                        detail.copy(
                            electroInfo = (detail.electroInfo as CompositePoiElectroInfo)
                                .copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.NotRegistered)
                        )
                    } else {
                        detail
                    }
                    CompositePoiSellingButtonInfo::class -> detail.copy(
                        sellingButtonInfo = (detail.sellingButtonInfo as CompositePoiElectroInfo)
                            .copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.NotRegistered) as CompositePoiSellingButtonInfo
                    )
                    CompositePoiCouponBannerState::class -> detail.copy(
                        couponBannerInfo = (detail.couponBannerInfo as CompositePoiElectroInfo)
                            .copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.NotRegistered) as CompositePoiCouponBannerState
                    )
                    else -> throw Exception("not handled class type")
                }
                // compareAndSet compares by equality with the value read at the top of the loop.
                // If another coroutine replaced the state meanwhile, the call fails and the loop
                // rebuilds from the newer value, so that other change is kept.
                if (state.compareAndSet(previous, detail)) break
            }

            // 2) 서버에 bookmark 삭제 요청
            val result = CompositeFacade.delegate.deleteBookmarkStation(
                bookmarkStation.stationId,
                bookmarkStation.category
            )
            // onSuccess and exceptionOrNull exclude each other for one Result, so exactly one of
            // the two blocks below runs.
            result.onSuccess {
                // On success the electro section moves to Unknown, not back to NotRegistered. When
                // the state is not a Success the write is skipped, but the toast is still shown
                // once before the loop ends.
                while (true) {
                    val previous = state.value
                    val detail = previous as? PoiDetailState.Success
                    if (detail != null) {
                        val targetClass: KClass<*> = CompositePoiElectroInfo::class
                        val updated = when (targetClass) {
                            CompositePoiSummary::class -> detail.copy(
                                poiSummary = (detail.poiSummary as CompositePoiElectroInfo)
                                    .copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.Unknown) as CompositePoiSummary
                            )
                            CompositePoiTabList::class -> detail.copy(
                                tabList = (detail.tabList as CompositePoiElectroInfo)
                                    .copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.Unknown) as CompositePoiTabList
                            )
                            CompositeState::class -> detail.copy(
                                products = (detail.products as CompositePoiElectroInfo)
                                    .copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.Unknown) as CompositeState
                            )
                            CompositePoiParkingInfo::class -> if (detail.parkingInfo != null) {
                                detail.copy(
                                    parkingInfo = (detail.parkingInfo as CompositePoiElectroInfo)
                                        .copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.Unknown) as CompositePoiParkingInfo
                                )
                            } else {
                                detail
                            }
                            CompositePoiValetInfo::class -> if (detail.valetInfo != null) {
                                detail.copy(
                                    valetInfo = (detail.valetInfo as CompositePoiElectroInfo)
                                        .copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.Unknown) as CompositePoiValetInfo
                                )
                            } else {
                                detail
                            }
                            CompositePoiElectroInfo::class -> if (detail.electroInfo != null) {
                                detail.copy(
                                    electroInfo = (detail.electroInfo as CompositePoiElectroInfo)
                                        .copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.Unknown)
                                )
                            } else {
                                detail
                            }
                            CompositePoiSellingButtonInfo::class -> detail.copy(
                                sellingButtonInfo = (detail.sellingButtonInfo as CompositePoiElectroInfo)
                                    .copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.Unknown) as CompositePoiSellingButtonInfo
                            )
                            CompositePoiCouponBannerState::class -> detail.copy(
                                couponBannerInfo = (detail.couponBannerInfo as CompositePoiElectroInfo)
                                    .copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.Unknown) as CompositePoiCouponBannerState
                            )
                            else -> throw Exception("not handled class type")
                        }
                        // continue retries with a fresh value. The toast is reached only after a
                        // successful write, or when there was nothing to write.
                        if (!state.compareAndSet(previous, updated)) continue
                    }
                    showToast(NaviVerticalStringIds.navi_vertical_composite_poi_electro_bookmark_delete_toast)
                    break
                }
            }
            // 2-2) 서버에서 실패한 경우 → ui 다시 롤백.
            result.exceptionOrNull()?.let {
                // The rollback restores Registered with the station object passed in, so the
                // station's own category comes back.
                while (true) {
                    val previous = state.value
                    val detail = previous as? PoiDetailState.Success
                    if (detail != null) {
                        val targetClass: KClass<*> = CompositePoiElectroInfo::class
                        val updated = when (targetClass) {
                            CompositePoiSummary::class -> detail.copy(
                                poiSummary = (detail.poiSummary as CompositePoiElectroInfo)
                                    .copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.Registered(bookmarkStation)) as CompositePoiSummary
                            )
                            CompositePoiTabList::class -> detail.copy(
                                tabList = (detail.tabList as CompositePoiElectroInfo)
                                    .copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.Registered(bookmarkStation)) as CompositePoiTabList
                            )
                            CompositeState::class -> detail.copy(
                                products = (detail.products as CompositePoiElectroInfo)
                                    .copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.Registered(bookmarkStation)) as CompositeState
                            )
                            CompositePoiParkingInfo::class -> if (detail.parkingInfo != null) {
                                detail.copy(
                                    parkingInfo = (detail.parkingInfo as CompositePoiElectroInfo)
                                        .copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.Registered(bookmarkStation)) as CompositePoiParkingInfo
                                )
                            } else {
                                detail
                            }
                            CompositePoiValetInfo::class -> if (detail.valetInfo != null) {
                                detail.copy(
                                    valetInfo = (detail.valetInfo as CompositePoiElectroInfo)
                                        .copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.Registered(bookmarkStation)) as CompositePoiValetInfo
                                )
                            } else {
                                detail
                            }
                            CompositePoiElectroInfo::class -> if (detail.electroInfo != null) {
                                detail.copy(
                                    electroInfo = (detail.electroInfo as CompositePoiElectroInfo)
                                        .copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.Registered(bookmarkStation))
                                )
                            } else {
                                detail
                            }
                            CompositePoiSellingButtonInfo::class -> detail.copy(
                                sellingButtonInfo = (detail.sellingButtonInfo as CompositePoiElectroInfo)
                                    .copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.Registered(bookmarkStation)) as CompositePoiSellingButtonInfo
                            )
                            CompositePoiCouponBannerState::class -> detail.copy(
                                couponBannerInfo = (detail.couponBannerInfo as CompositePoiElectroInfo)
                                    .copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.Registered(bookmarkStation)) as CompositePoiCouponBannerState
                            )
                            else -> throw Exception("not handled class type")
                        }
                        if (!state.compareAndSet(previous, updated)) continue
                    }
                    // The failure toast is shown for any exception; the exception itself is not
                    // inspected here.
                    showToast(NaviVerticalStringIds.navi_vertical_composite_poi_electro_bookmark_delete_fail_toast)
                    break
                }
            }
        }
    }
    /**
     * Switches the electro charger list between showing every item and showing four. ShowMoreState
     * sets the visible count to the full item count, AllShownState sets it to 4, and any other
     * more state leaves the state as it is. For example, with 7 items and ShowMoreState the count
     * becomes 7. Once the condition reports AllShownState, the next call sets it back to 4.
     */
    fun expandOrCollapseElectroCharger() {
        // The section whose list is expanded or collapsed; only the electro info branch matches it.
        val targetClass: KClass<*> = CompositePoiElectroInfo::class
        run {
            // On a non-success state, return@run leaves both the inline update and the run block,
            // so nothing is written. The analytics event after the block is still sent.
            state.update { currentState ->
                when (currentState) {
                    is PoiDetailState.Success -> {
                        when (targetClass) {
                            CompositePoiSummary::class -> {
                                val newSummary = currentState.poiSummary as CompositePoiElectroInfo
                                when (newSummary.condition.moreState) {
                                    is ShowMoreState -> currentState.copy(
                                        poiSummary = newSummary.copy(
                                            condition = newSummary.condition.copy(
                                                _visibleCount = newSummary.condition.items.size,
                                            ),
                                        ) as CompositePoiSummary,
                                    )
                                    is AllShownState -> currentState.copy(
                                        poiSummary = newSummary.copy(
                                            condition = newSummary.condition.copy(
                                                _visibleCount = 4,
                                            ),
                                        ) as CompositePoiSummary,
                                    )
                                    else -> currentState
                                }
                            }

                            CompositePoiTabList::class -> {
                                val newTabList = currentState.tabList as CompositePoiElectroInfo
                                when (newTabList.condition.moreState) {
                                    is ShowMoreState -> currentState.copy(
                                        tabList = newTabList.copy(
                                            condition = newTabList.condition.copy(
                                                _visibleCount = newTabList.condition.items.size,
                                            ),
                                        ) as CompositePoiTabList,
                                    )
                                    is AllShownState -> currentState.copy(
                                        tabList = newTabList.copy(
                                            condition = newTabList.condition.copy(
                                                _visibleCount = 4,
                                            ),
                                        ) as CompositePoiTabList,
                                    )
                                    else -> currentState
                                }
                            }

                            CompositeState::class -> {
                                val newProducts = currentState.products as CompositePoiElectroInfo
                                when (newProducts.condition.moreState) {
                                    is ShowMoreState -> currentState.copy(
                                        products = newProducts.copy(
                                            condition = newProducts.condition.copy(
                                                _visibleCount = newProducts.condition.items.size,
                                            ),
                                        ) as CompositeState,
                                    )
                                    is AllShownState -> currentState.copy(
                                        products = newProducts.copy(
                                            condition = newProducts.condition.copy(
                                                _visibleCount = 4,
                                            ),
                                        ) as CompositeState,
                                    )
                                    else -> currentState
                                }
                            }

                            CompositePoiParkingInfo::class -> {
                                if (currentState.parkingInfo != null) {
                                    val newParkingInfo = currentState.parkingInfo as CompositePoiElectroInfo

                                    when (newParkingInfo.condition.moreState) {
                                        is ShowMoreState -> currentState.copy(
                                            parkingInfo = newParkingInfo.copy(
                                                condition = newParkingInfo.condition.copy(
                                                    _visibleCount = newParkingInfo.condition.items.size,
                                                ),
                                            ) as CompositePoiParkingInfo,
                                        )
                                        is AllShownState -> currentState.copy(
                                            parkingInfo = newParkingInfo.copy(
                                                condition = newParkingInfo.condition.copy(
                                                    _visibleCount = 4,

                                                    ),
                                            ) as CompositePoiParkingInfo,
                                        )
                                        else -> currentState
                                    }
                                } else {
                                    currentState
                                }
                            }

                            CompositePoiValetInfo::class -> {
                                if (currentState.valetInfo != null) {
                                    val newValetInfo = currentState.valetInfo as CompositePoiElectroInfo
                                    when (newValetInfo.condition.moreState) {
                                        is ShowMoreState -> currentState.copy(
                                            valetInfo = newValetInfo.copy(
                                                condition = newValetInfo.condition.copy(
                                                    _visibleCount = newValetInfo.condition.items.size,
                                                ),
                                            ) as CompositePoiValetInfo,
                                        )
                                        is AllShownState -> currentState.copy(
                                            valetInfo = newValetInfo.copy(
                                                condition = newValetInfo.condition.copy(
                                                    _visibleCount = 4,

                                                    ),
                                            ) as CompositePoiValetInfo,
                                        )
                                        else -> currentState
                                    }
                                } else {
                                    currentState
                                }
                            }

                            CompositePoiElectroInfo::class -> {
                                if (currentState.electroInfo != null) {
                                    val newElectroInfo = currentState.electroInfo as CompositePoiElectroInfo
                                    when (newElectroInfo.condition.moreState) {
                                        is ShowMoreState -> currentState.copy(
                                            electroInfo = newElectroInfo.copy(
                                                condition = newElectroInfo.condition.copy(
                                                    _visibleCount = newElectroInfo.condition.items.size,
                                                ),
                                            ),
                                        )
                                        is AllShownState -> currentState.copy(
                                            electroInfo = newElectroInfo.copy(
                                                condition = newElectroInfo.condition.copy(
                                                    _visibleCount = 4,

                                                    ),
                                            ),
                                        )
                                        else -> currentState
                                    }
                                } else {
                                    currentState
                                }
                            }

                            CompositePoiSellingButtonInfo::class -> {
                                val newSellingButtonInfo = currentState.sellingButtonInfo as CompositePoiElectroInfo
                                when (newSellingButtonInfo.condition.moreState) {
                                    is ShowMoreState -> currentState.copy(
                                        sellingButtonInfo = newSellingButtonInfo.copy(
                                            condition = newSellingButtonInfo.condition.copy(
                                                _visibleCount = newSellingButtonInfo.condition.items.size,
                                            ),
                                        ) as CompositePoiSellingButtonInfo,
                                    )
                                    is AllShownState -> currentState.copy(
                                        sellingButtonInfo = newSellingButtonInfo.copy(
                                            condition = newSellingButtonInfo.condition.copy(
                                                _visibleCount = 4,
                                            ),
                                        ) as CompositePoiSellingButtonInfo,
                                    )
                                    else -> currentState
                                }
                            }

                            CompositePoiCouponBannerState::class -> {
                                val newCouponBannerInfo = currentState.couponBannerInfo as CompositePoiElectroInfo
                                when (newCouponBannerInfo.condition.moreState) {
                                    is ShowMoreState -> currentState.copy(
                                        couponBannerInfo = newCouponBannerInfo.copy(
                                            condition = newCouponBannerInfo.condition.copy(
                                                _visibleCount = newCouponBannerInfo.condition.items.size,
                                            ),
                                        ) as CompositePoiCouponBannerState,
                                    )
                                    is AllShownState -> currentState.copy(
                                        couponBannerInfo = newCouponBannerInfo.copy(
                                            condition = newCouponBannerInfo.condition.copy(
                                                _visibleCount = 4,
                                            ),
                                        ) as CompositePoiCouponBannerState,
                                    )
                                    else -> currentState
                                }
                            }

                            else -> throw Exception("not handled class type")
                        }
                    }

                    else -> return@run
                }
            }
        }

        // Sent on every call, including calls that changed nothing.
        analytics.sendEventMeta(
            ScreenEventSender.CompositeScreenEvent.PoiDetailEvent.PoiDetailEvChargeMoreEvent,
        )
    }

    /**
     * Needs a Success state with a parking lot id; otherwise no request is made. Only a success
     * callback is passed to handleApi, and the occupancy is handed to PoiDetailStateCollector
     * instead of being written here.
     */
    suspend fun fetchParkingLotOccupancy() {
        (state.value as? PoiDetailState.Success)
            ?.parkingInfo
            ?.parkingLotId
            ?.let { parking_lot_id ->
                occupancyUseCase(parking_lot_id).handleApi({ occupancy ->
                    PoiDetailStateCollector(this@PoiDetailViewModel)(occupancy)
                })
            }
    }
    /**
     * Returns the launched Job. The station id, name and last id are passed with the coroutine
     * scope to PoiDetailLoader.
     */
    fun getElectroReview(stationId: Int, stationName: String, lastId: Int) = viewModelScope.launch {
        PoiDetailLoader(this@PoiDetailViewModel, stationId, stationName, lastId)(this)
    }

    /**
     * enable is compared with true, so a null flag counts as disabled and nothing happens.
     * Navigation is requested before the analytics event, with the possibly null poi id and the
     * source page.
     */
    fun navigateToProductDetail(selectedProduct: CompositeProduct) {
        if (selectedProduct.enable != true) return
        goToAnotherPage(Destination.ProductDetail(poiId, selectedProduct.productId, selectedProduct.verticalCode, fromPage), false)
        analytics.sendEventMeta(
            ScreenEventSender.CompositeScreenEvent.PoiDetailEvent.PoiDetailProductDetailEvent,
            mapOf("id" to selectedProduct.productId, "name" to selectedProduct.name.orEmpty())
        )
    }

    /**
     * Inside the inline update, a non-success state returns from this function without a write.
     */
    fun hideCouponBanner() {
        state.update { state ->
            val success = state as? PoiDetailState.Success ?: return
            // Type-dispatched section update fixed to the coupon banner type, so only the last branch applies.
            val targetClass: KClass<*> = CompositePoiCouponBannerState::class
            when (targetClass) {
                CompositePoiSummary::class -> {
                    success.poiSummary as CompositePoiCouponBannerState
                    success.copy(poiSummary = CompositePoiCouponBannerState.Hidden as CompositePoiSummary)
                }
                CompositePoiTabList::class -> {
                    success.tabList as CompositePoiCouponBannerState
                    success.copy(tabList = CompositePoiCouponBannerState.Hidden as CompositePoiTabList)
                }
                CompositeState::class -> {
                    success.products as CompositePoiCouponBannerState
                    success.copy(products = CompositePoiCouponBannerState.Hidden as CompositeState)
                }
                CompositePoiParkingInfo::class -> if (success.parkingInfo != null) {
                    success.parkingInfo as CompositePoiCouponBannerState
                    success.copy(parkingInfo = CompositePoiCouponBannerState.Hidden as CompositePoiParkingInfo)
                } else {
                    success
                }
                CompositePoiValetInfo::class -> if (success.valetInfo != null) {
                    success.valetInfo as CompositePoiCouponBannerState
                    success.copy(valetInfo = CompositePoiCouponBannerState.Hidden as CompositePoiValetInfo)
                } else {
                    success
                }
                CompositePoiElectroInfo::class -> if (success.electroInfo != null) {
                    success.electroInfo as CompositePoiCouponBannerState
                    success.copy(electroInfo = CompositePoiCouponBannerState.Hidden as CompositePoiElectroInfo)
                } else {
                    success
                }
                CompositePoiSellingButtonInfo::class -> {
                    success.sellingButtonInfo as CompositePoiCouponBannerState
                    success.copy(sellingButtonInfo = CompositePoiCouponBannerState.Hidden as CompositePoiSellingButtonInfo)
                }
                else -> {
                    // The fixed target is the coupon banner class, which none of the named
                    // branches list, so control arrives here. The check passes and the banner is
                    // set to Hidden. Any other target arriving here throws.
                    if (targetClass != CompositePoiCouponBannerState::class) {
                        throw Exception("not handled class type")
                    }
                    // The result of this cast is discarded; what gets written is a copy with
                    // Hidden as the banner info and every other section unchanged.
                    success.couponBannerInfo as CompositePoiCouponBannerState
                    success.copy(couponBannerInfo = CompositePoiCouponBannerState.Hidden)
                }
            }
        }
    }

    /**
     * Runs ParkingTicketSelection in a new coroutine with the possibly null product and the launch
     * scope, and returns the Job.
     */
    fun navigateToPurchase(selectedProduct: CompositeProduct?) = viewModelScope.launch {
        ParkingTicketSelection(selectedProduct, this@PoiDetailViewModel)(this)
    }

    /**
     * Runs ReportDistanceCheck for the station in a new coroutine and returns the Job.
     */
    fun postElectroReport(stationId: Int, stationName: String) = viewModelScope.launch {
        ReportDistanceCheck(this@PoiDetailViewModel, stationId, stationName)(this)
    }

    /**
     * Runs StationMetaLoader for the station in a new coroutine and returns the Job.
     */
    fun postElectroReview(stationId: Int, stationName: String) = viewModelScope.launch {
        StationMetaLoader(this@PoiDetailViewModel, stationId, stationName)()
    }

    /**
     * Ignored while the state is Loading, which covers an initial load that is still running. A
     * refresh goes through the same argument checks and request, so missing arguments still ask
     * the screen to finish. Success goes to ParkingStateUpdater, and both error kinds only produce
     * a toast.
     */
    fun refreshState() {
        if (mainViewState.value == PoiDetailState.Loading) return
        viewModelScope.launch {
            fetchWithArgs(
                { domain, state -> ParkingStateUpdater(this@PoiDetailViewModel)(domain, state) },
                { ApiErrorToast(this@PoiDetailViewModel)(it) },
                { ApiErrorToast(this@PoiDetailViewModel)(it) }
            )
        }
    }

    /**
     * Decided only by the source page's type; false when there is no source page.
     */
    fun isFromValet(): Boolean = fromPage is NavDestination.ValetDestination

    fun navigateToBriteRioPage() {
        commonUIEvent.updateEvent(CommonUiEvent.OpenBriteRio)
    }

    /**
     * Needs a Success state with a parking lot id. The prediction is requested for the current
     * time and the current GPS point, both read when this runs. A successful result goes to
     * ParkingPredictLoader.
     */
    suspend fun fetchParkingLotOccupancyPredict() {
        val success = state.value as? PoiDetailState.Success ?: return
        val parkingLotId = success.parkingInfo?.parkingLotId ?: return
        val result = localDataSource(parkingLotId, Calendar.getInstance().time, AppRuntime.delegate.location.currentGpsPoint())
        result.handleApi({ predict ->
            ParkingPredictLoader(this@PoiDetailViewModel)(predict)
        })
    }
    // Replaces the part of the detail whose type is T with its transformed copy.
    // Parking, valet and electro parts are only replaced when present.
    private inline fun <reified T : Any> PoiDetailState.Success.copyPart(transform: (T) -> T): PoiDetailState.Success =
        when (T::class) {
            // T is reified, so T::class is the actual type argument and selects the branch. The
            // transform's result is cast back to the section's declared type, and a type outside
            // the listed sections throws.
            CompositePoiSummary::class ->
                copy(poiSummary = transform(poiSummary as T) as CompositePoiSummary)

            CompositePoiTabList::class ->
                copy(tabList = transform(tabList as T) as CompositePoiTabList)

            CompositeState::class ->
                copy(products = transform(products as T) as CompositeState)

            CompositePoiParkingInfo::class ->
                if (parkingInfo != null) {
                    copy(parkingInfo = transform(parkingInfo as T) as CompositePoiParkingInfo)
                } else {
                    this
                }

            CompositePoiValetInfo::class ->
                if (valetInfo != null) {
                    copy(valetInfo = transform(valetInfo as T) as CompositePoiValetInfo)
                } else {
                    this
                }

            CompositePoiElectroInfo::class ->
                if (electroInfo != null) {
                    copy(electroInfo = transform(electroInfo as T) as CompositePoiElectroInfo)
                } else {
                    this
                }

            CompositePoiSellingButtonInfo::class ->
                copy(sellingButtonInfo = transform(sellingButtonInfo as T) as CompositePoiSellingButtonInfo)

            CompositePoiCouponBannerState::class ->
                copy(couponBannerInfo = transform(couponBannerInfo as T) as CompositePoiCouponBannerState)

            else -> throw Exception("not handled class type")
        }

    /**
     * Follows the same shape as deleteElectroBookmark. The electro section is first set to
     * NotRegistered. The server save then leads either to Registered with a default-category
     * station and a success toast, or to Unknown with an error toast. Every write goes through
     * copyPart on the electro section inside a compareAndSet loop.
     */
    fun registerElectroBookmark(stationId: Int) {
        viewModelScope.launch {
            // 북마크 등록 시, 닿은 순간 업데이트
            analytics.sendEventMeta(
                ScreenEventSender.CompositeScreenEvent.PoiDetailEvent.PoiDetailEvSearchRegisterEvent, mapOf(
                    "id" to (currentDetail()?.poiSummary?.cid ?: ""),
                    "name" to (currentDetail()?.poiSummary?.name ?: ""),
                )
            )
            while (true) {
                val current = state.value
                val detail = current as? PoiDetailState.Success ?: break
                // copyPart returns the same state when there is no electro info, and the
                // compareAndSet then just writes it back.
                val updated = detail.copyPart<CompositePoiElectroInfo> {
                    it.copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.NotRegistered)
                }
                if (state.compareAndSet(current, updated)) break
            }

            // 서버에 북마크 등록 시도
            CompositeFacade.run {
                // 서버에 북마크 추가 요청
                val saveBookmarkStationResult = delegate.saveBookmarkStation(stationId)

                // A success whose value is null runs neither this block nor the failure block
                // below, so no toast is shown.
                saveBookmarkStationResult.getOrNull()?.let {

                    // 북마크 추가 성공 시 업데이트
                    while (true) {
                        val current = state.value
                        val detail = current as? PoiDetailState.Success
                        if (detail != null) {
                            val updated = detail.copyPart<CompositePoiElectroInfo> {
                                it.copy(
                                    bookMarkState = CompositePoiElectroInfo.BookMarkState.Registered(
                                        BookmarkStation(stationId, BookmarkCategory.DEFAULT)
                                    )
                                )
                            }
                            // As in the delete flow, a lost compareAndSet retries, and a
                            // non-success state skips the write but still shows the toast.
                            if (!state.compareAndSet(current, updated)) continue
                        }
                        showToast(NaviVerticalStringIds.navi_vertical_composite_poi_electro_bookmark_save_toast)
                        break
                    }
                }
                // Reached when the save failed; the bookmark goes to Unknown before the message is
                // chosen.
                saveBookmarkStationResult.exceptionOrNull()?.let {

                    // 북마크 추가 실패 시 롤백
                    while (true) {
                        val current = state.value
                        // A non-success state ends the rollback loop, but the error toast below is
                        // still chosen and shown.
                        val detail = current as? PoiDetailState.Success ?: break
                        val updated = detail.copyPart<CompositePoiElectroInfo> { electroInfo ->
                            electroInfo.copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.Unknown)
                        }
                        if (state.compareAndSet(current, updated)) break
                    }

                    // The error body is parsed with the facade's Retrofit instance. Without a
                    // parsable body, the generic failure toast is shown and the coroutine ends.
                    val errorResp = it.getErrorBody(delegate.retrofit)

                    if (errorResp == null) {
                        showToast(NaviVerticalStringIds.navi_vertical_composite_poi_electro_bookmark_save_fail_toast)
                        return@launch
                    }
                    when (it) {

                        // 특정 케이스에서만 message를 출력하도록 합니다.
                        is HttpException -> {
                            // Only HTTP 500 shows the server's own message. Every other status
                            // code, and every exception that is not an HttpException, falls back
                            // to the generic failure text; a 409 with a body, for example, still
                            // shows the generic text.
                            when (it.code()) {
                                500 -> {
                                    showToast(errorResp.message)
                                }

                                else -> {
                                    showToast(NaviVerticalStringIds.navi_vertical_composite_poi_electro_bookmark_save_fail_toast)
                                }
                            }
                        }

                        else -> {
                            showToast(NaviVerticalStringIds.navi_vertical_composite_poi_electro_bookmark_save_fail_toast)
                        }
                    }
                }
            }
        }
    }
    /**
     * Loops until compareAndSet succeeds against the value it read. A non-success state returns
     * without a write. The when subject is the selling button class, so that section's tooltip
     * flag is turned off.
     */
    fun removeButtonTooltip() {
        // Retried until the state is replaced atomically
        do {
            // This local val shadows the state property. That is why the loop condition names
            // this.state for the flow and the bare name for the expected value.
            val state = state.value
            val success = state as? PoiDetailState.Success ?: return
            // Only the selling button info carries the tooltip, so the matching branch is chosen by its class
            val updated = when (CompositePoiSellingButtonInfo::class) {
                CompositePoiSummary::class -> success.copy(
                    poiSummary = (success.poiSummary as CompositePoiSellingButtonInfo)
                        .copy(isShowTooltip = false) as CompositePoiSummary
                )
                CompositePoiTabList::class -> success.copy(
                    tabList = (success.tabList as CompositePoiSellingButtonInfo)
                        .copy(isShowTooltip = false) as CompositePoiTabList
                )
                CompositeState::class -> success.copy(
                    products = (success.products as CompositePoiSellingButtonInfo)
                        .copy(isShowTooltip = false) as CompositeState
                )
                CompositePoiParkingInfo::class ->
                    if (success.parkingInfo != null) success.copy(
                        parkingInfo = (success.parkingInfo as CompositePoiSellingButtonInfo)
                            .copy(isShowTooltip = false) as CompositePoiParkingInfo
                    ) else success
                CompositePoiValetInfo::class ->
                    if (success.valetInfo != null) success.copy(
                        valetInfo = (success.valetInfo as CompositePoiSellingButtonInfo)
                            .copy(isShowTooltip = false) as CompositePoiValetInfo
                    ) else success
                CompositePoiElectroInfo::class ->
                    if (success.electroInfo != null) success.copy(
                        electroInfo = (success.electroInfo as CompositePoiSellingButtonInfo)
                            .copy(isShowTooltip = false) as CompositePoiElectroInfo
                    ) else success
                CompositePoiSellingButtonInfo::class ->
                    success.copy(
                        sellingButtonInfo = (success.sellingButtonInfo as CompositePoiSellingButtonInfo)
                            .copy(isShowTooltip = false)
                    )
                CompositePoiCouponBannerState::class ->
                    success.copy(
                        couponBannerInfo = (success.couponBannerInfo as CompositePoiSellingButtonInfo)
                            .copy(isShowTooltip = false) as CompositePoiCouponBannerState
                    )
                else -> throw Exception("not handled class type")
            }
        } while (!this.state.compareAndSet(state, updated))
    }

    /**
     * Toggles the tapped product: it becomes the opposite of the isSelected value passed in, and
     * every other origin product is deselected, so at most one stays selected. The selling button
     * gets the product when it ends up selected and null when deselected. Example: with A
     * selected, tapping B with isSelected false selects B, clears A and sets button product B.
     * Tapping B again with isSelected true clears both.
     */
    fun selectProduct(selectedProduct: CompositeProduct) {
        if (selectedProduct.enable != true) {
            return
        }
        // Retried until the state is replaced atomically
        do {
            val state = state.value
            // break on a non-success state leaves the loop without a write; the analytics check
            // below still runs.
            val success = state as? PoiDetailState.Success ?: break
            val successState = success.products.getSuccessState()
            // When the products are not loaded, the same success value is written back.
            val updated = if (successState != null) {
                val updatedSelectedProduct = selectedProduct.copy(
                    isSelected = !selectedProduct.isSelected
                )
                // Matching is by productId, so the matching list entry is replaced by the copy
                // built from the passed product, not from the list's own object.
                val products = successState.originProducts.map {
                    if (it.productId == selectedProduct.productId) {
                        updatedSelectedProduct
                    } else {
                        it.copy(isSelected = false)
                    }
                }
                val updatedSuccessState = successState.copy(originProducts = products)
                // Throws if the selling button info is null.
                val sellingButtonInfo = success.sellingButtonInfo!!.copy(
                    product = if (updatedSelectedProduct.isSelected) {
                        updatedSelectedProduct
                    } else {
                        null
                    }
                )
                success.copy(
                    products = updatedSuccessState,
                    sellingButtonInfo = sellingButtonInfo
                )
            } else {
                success
            }
        } while (!this.state.compareAndSet(state, updated))
        // Checked against the value passed in, so the event fires only for a tap that selects the
        // product.
        if (selectedProduct.isSelected.not()) {
            analytics.sendEventMeta(
                ScreenEventSender.CompositeScreenEvent.PoiDetailEvent.PoiDetailProductEvent,
                mapOf("id" to selectedProduct.productId, "name" to (selectedProduct.name ?: ""))
            )
        }
    }

    /**
     * Inside the inline update, a non-success state returns from the function. With the subject
     * fixed to the tab list class, that branch marks every tab whose name equals the selected
     * tab's name as selected and clears the others. Two tabs sharing a name would both become
     * selected.
     */
    fun selectTab(selectedTab: PoiTab) {
        state.update { current ->
            val async = current as? PoiDetailState.Success ?: return
            // 탭 목록을 갱신할 섹션 타입
            val targetClass: KClass<*> = CompositePoiTabList::class
            when (targetClass) {
                CompositePoiSummary::class -> {
                    val tabList = async.poiSummary as CompositePoiTabList
                    async.copy(
                        poiSummary = tabList.copy(
                            tabs = tabList.tabs.map { category ->
                                if (selectedTab.name == category.name) {
                                    category.copy(selected = true)
                                } else {
                                    category.copy(selected = false)
                                }
                            }
                        ) as CompositePoiSummary
                    )
                }
                CompositePoiTabList::class -> {
                    val tabList = async.tabList as CompositePoiTabList
                    async.copy(
                        tabList = tabList.copy(
                            tabs = tabList.tabs.map { category ->
                                if (selectedTab.name == category.name) {
                                    category.copy(selected = true)
                                } else {
                                    category.copy(selected = false)
                                }
                            }
                        )
                    )
                }
                CompositeState::class -> {
                    val tabList = async.products as CompositePoiTabList
                    async.copy(
                        products = tabList.copy(
                            tabs = tabList.tabs.map { category ->
                                if (selectedTab.name == category.name) {
                                    category.copy(selected = true)
                                } else {
                                    category.copy(selected = false)
                                }
                            }
                        ) as CompositeState
                    )
                }
                CompositePoiParkingInfo::class -> {
                    if (async.parkingInfo != null) {
                        val tabList = async.parkingInfo as CompositePoiTabList
                        async.copy(
                            parkingInfo = tabList.copy(
                                tabs = tabList.tabs.map { category ->
                                    if (selectedTab.name == category.name) {
                                        category.copy(selected = true)
                                    } else {
                                        category.copy(selected = false)
                                    }
                                }
                            ) as CompositePoiParkingInfo
                        )
                    } else {
                        async
                    }
                }
                CompositePoiValetInfo::class -> {
                    if (async.valetInfo != null) {
                        val tabList = async.valetInfo as CompositePoiTabList
                        async.copy(
                            valetInfo = tabList.copy(
                                tabs = tabList.tabs.map { category ->
                                    if (selectedTab.name == category.name) {
                                        category.copy(selected = true)
                                    } else {
                                        category.copy(selected = false)
                                    }
                                }
                            ) as CompositePoiValetInfo
                        )
                    } else {
                        async
                    }
                }
                CompositePoiElectroInfo::class -> {
                    if (async.electroInfo != null) {
                        val tabList = async.electroInfo as CompositePoiTabList
                        async.copy(
                            electroInfo = tabList.copy(
                                tabs = tabList.tabs.map { category ->
                                    if (selectedTab.name == category.name) {
                                        category.copy(selected = true)
                                    } else {
                                        category.copy(selected = false)
                                    }
                                }
                            ) as CompositePoiElectroInfo
                        )
                    } else {
                        async
                    }
                }
                CompositePoiSellingButtonInfo::class -> {
                    val tabList = async.sellingButtonInfo as CompositePoiTabList
                    async.copy(
                        sellingButtonInfo = tabList.copy(
                            tabs = tabList.tabs.map { category ->
                                if (selectedTab.name == category.name) {
                                    category.copy(selected = true)
                                } else {
                                    category.copy(selected = false)
                                }
                            }
                        ) as CompositePoiSellingButtonInfo
                    )
                }
                CompositePoiCouponBannerState::class -> {
                    val tabList = async.couponBannerInfo as CompositePoiTabList
                    async.copy(
                        couponBannerInfo = tabList.copy(
                            tabs = tabList.tabs.map { category ->
                                if (selectedTab.name == category.name) {
                                    category.copy(selected = true)
                                } else {
                                    category.copy(selected = false)
                                }
                            }
                        ) as CompositePoiCouponBannerState
                    )
                }
                else -> throw Exception("not handled class type")
            }
        }
    }

    /**
     * 상품 요청 성공 다이얼로그 표시 코루틴을 시작한다.
     */
    fun showProductRequestSuccessDialog(pos: Wgs84Coordinate): Job {
        // Returns the Job, so the caller can wait for or cancel the FetchAroundSeasonTickets run
        // for the given position.
        return viewModelScope.launch {
            FetchAroundSeasonTickets(pos, this@PoiDetailViewModel)()
        }
    }
    // Writes the favorite into the section selected by the target class; the target here is
    // always the summary. Does nothing unless the current state is a success state.
    fun updateFavoriteState(favorite: VerticalFavorite?) {
        // A null favorite is written as is and replaces any earlier value. Inside the inline
        // update, a non-success state returns from the function without a write.
        state.update { currentState ->
            val successState = currentState as? PoiDetailState.Success
                ?: return
            val targetClass: KClass<*> = CompositePoiSummary::class
            when (targetClass) {
                CompositePoiSummary::class -> {
                    val newSummary =
                        (successState.poiSummary as CompositePoiSummary).copy(favorite = favorite) as CompositePoiSummary
                    successState.copy(poiSummary = newSummary)
                }

                CompositePoiTabList::class -> {
                    val newSummary =
                        (successState.tabList as CompositePoiSummary).copy(favorite = favorite) as CompositePoiTabList
                    successState.copy(tabList = newSummary)
                }

                CompositeState::class -> {
                    val newSummary =
                        (successState.products as CompositePoiSummary).copy(favorite = favorite) as CompositeState
                    successState.copy(products = newSummary)
                }

                CompositePoiParkingInfo::class -> {
                    if (successState.parkingInfo == null) return@update successState
                    val newSummary =
                        (successState.parkingInfo as CompositePoiSummary).copy(favorite = favorite) as CompositePoiParkingInfo
                    successState.copy(parkingInfo = newSummary)
                }

                CompositePoiValetInfo::class -> {
                    if (successState.valetInfo == null) return@update successState
                    val newSummary =
                        (successState.valetInfo as CompositePoiSummary).copy(favorite = favorite) as CompositePoiValetInfo
                    successState.copy(valetInfo = newSummary)
                }

                CompositePoiElectroInfo::class -> {
                    if (successState.electroInfo == null) return@update successState
                    val newSummary =
                        (successState.electroInfo as CompositePoiSummary).copy(favorite = favorite) as CompositePoiElectroInfo
                    successState.copy(electroInfo = newSummary)
                }

                CompositePoiSellingButtonInfo::class -> {
                    val newSummary =
                        (successState.sellingButtonInfo as CompositePoiSummary).copy(favorite = favorite) as CompositePoiSellingButtonInfo
                    successState.copy(sellingButtonInfo = newSummary)
                }

                CompositePoiCouponBannerState::class -> {
                    val newSummary =
                        (successState.couponBannerInfo as CompositePoiSummary).copy(favorite = favorite) as CompositePoiCouponBannerState
                    successState.copy(couponBannerInfo = newSummary)
                }

                else -> throw Exception("not handled class type")
            }
        }
    }

    /**
     * The cid and name come from a snapshot read before update, while the section itself is
     * rebuilt from the value update provides. A missing snapshot returns early, and the name uses
     * !! on the snapshot's summary. The list must not be empty because first() supplies the item
     * text; showParkingDiscountPopup ensures that.
     */
    private fun updateVerticalPassItem(parkingDiscountBenefits: List<String>, benfitCount: Int) {
        val detail = currentDetail() ?: return
        state.update { old ->
            val current = old as? PoiDetailState.Success ?: return
            // The target class is fixed, so only the CompositePoiSummary branch is taken.
            val targetClass: KClass<*> = CompositePoiSummary::class
            // The pass is rebuilt on every retry of update. Its confirm and cancel callbacks each
            // launch in viewModelScope: confirm with the car count, cancel with the hide choice
            // from the popup.
            val pass = CompositePoiSummary.VerticalPass.ParkingDisCount(
                cid = detail.poiSummary?.cid.orEmpty(),
                poiName = detail.poiSummary!!.name,
                descs = parkingDiscountBenefits,
                userCarsCount = benfitCount,
                isNeedShowCheckBox = false,
                onConfirm = {
                    viewModelScope.launch {
                        EmitVerticalStateByCode(benfitCount, this@PoiDetailViewModel).invoke()
                    }
                },
                onCancel = { shouldHide ->
                    viewModelScope.launch {
                        SetParkingDiscountPopupNoMore(this@PoiDetailViewModel, shouldHide).invoke()
                    }
                },
            )
            when (targetClass) {
                CompositePoiSummary::class -> {
                    val updatedSummary = (current.poiSummary as CompositePoiSummary)
                        .setVerticalPassItem(
                            pass,
                            parkingDiscountBenefits.first(),
                        ) as CompositePoiSummary
                    current.copy(poiSummary = updatedSummary)
                }

                CompositePoiTabList::class -> {
                    val updatedSummary = (current.tabList as CompositePoiSummary)
                        .setVerticalPassItem(
                            pass,
                            parkingDiscountBenefits.first(),
                        ) as CompositePoiTabList
                    current.copy(tabList = updatedSummary)
                }

                CompositeState::class -> {
                    val updatedSummary = (current.products as CompositePoiSummary)
                        .setVerticalPassItem(
                            pass,
                            parkingDiscountBenefits.first(),
                        ) as CompositeState
                    current.copy(products = updatedSummary)
                }

                CompositePoiParkingInfo::class -> if (current.parkingInfo != null) {
                    val updatedSummary = (current.parkingInfo as CompositePoiSummary)
                        .setVerticalPassItem(
                            pass,
                            parkingDiscountBenefits.first(),
                        ) as CompositePoiParkingInfo
                    current.copy(parkingInfo = updatedSummary)
                } else {
                    current
                }

                CompositePoiValetInfo::class -> if (current.valetInfo != null) {
                    val updatedSummary = (current.valetInfo as CompositePoiSummary)
                        .setVerticalPassItem(
                            pass,
                            parkingDiscountBenefits.first(),
                        ) as CompositePoiValetInfo
                    current.copy(valetInfo = updatedSummary)
                } else {
                    current
                }

                CompositePoiElectroInfo::class -> if (current.electroInfo != null) {
                    val updatedSummary = (current.electroInfo as CompositePoiSummary)
                        .setVerticalPassItem(
                            pass,
                            parkingDiscountBenefits.first(),
                        ) as CompositePoiElectroInfo
                    current.copy(electroInfo = updatedSummary)
                } else {
                    current
                }

                CompositePoiSellingButtonInfo::class -> {
                    val updatedSummary = (current.sellingButtonInfo as CompositePoiSummary)
                        .setVerticalPassItem(
                            pass,
                            parkingDiscountBenefits.first(),
                        ) as CompositePoiSellingButtonInfo
                    current.copy(sellingButtonInfo = updatedSummary)
                }

                CompositePoiCouponBannerState::class -> {
                    val updatedSummary = (current.couponBannerInfo as CompositePoiSummary)
                        .setVerticalPassItem(
                            pass,
                            parkingDiscountBenefits.first(),
                        ) as CompositePoiCouponBannerState
                    current.copy(couponBannerInfo = updatedSummary)
                }

                else -> throw Exception("not handled class type")
            }
        }
    }

    /**
     * Sends nothing without a source page, a loaded summary name and a known category. A missing
     * cid is sent as an empty string. The referer property is added only for a parking source page
     * that carries a ref.
     */
    fun sendPageView() {
        val from = fromPage ?: return
        val cid = currentDetail()?.poiSummary?.cid
        val poiName = currentDetail()?.poiSummary?.name ?: return
        val category = toSourceName(from) ?: return

        analytics.sendPageView(
            compositeScreen = ScreenEventSender.Screen.POI_DETAIL,
            pageMeta = mapOf(
                "id" to (cid ?: ""),
                "name" to poiName,
                "category" to category,
            ),
            customProps = (from as? NavDestination.ParkingDestination)
                ?.ref
                ?.let { mapOf("referer" to it) }
                ?: emptyMap(),
        )
    }

    /**
     * Replaces only the live occupancy and keeps any prediction already stored, so occupancy and
     * prediction results can arrive in either order. If the prediction state was not Success, the
     * prediction part starts as null.
     */
    fun updateOccupancy(occupancy: LotOccupancy) {
        state.update {
            if (it is PoiDetailState.Success) {
                val predict = (it.predictState as? OccupancyState.Success)?.predictResult
                it.copy(predictState = OccupancyState.Success(occupancy, predict))
            } else it
        }
    }

    /**
     * The counterpart of updateOccupancy: it stores the prediction with its guide lines and keeps
     * any occupancy already stored, or null.
     */
    fun updatePredictResult(predictResult: LotPredict, guideLines: List<GuideLineType>, currentType: GuideLineType, arrivalType: GuideLineType) {
        state.update {
            if (it is PoiDetailState.Success) {
                val predict = OccupancyState.OccupancyPredict(predictResult, guideLines, currentType, arrivalType)
                val occupancy = (it.predictState as? OccupancyState.Success)?.occupancy
                it.copy(predictState = OccupancyState.Success(occupancy, predict))
            } else it
        }
    }

    // Updates the pass badge on the summary first, then the pass item of the parking info, if there is one.
    internal fun updateParkingPassBadge(poiName: String, parkingPathBenefit: String?, isParkingPathUser: Boolean, isIdRegistered: Boolean, isAutoDeDuction: Boolean?) {
        // Runs as two separate updates, so a collector can see the summary change before the
        // parking info changes. A parking path user has the plain parking pass removed from the
        // summary; any other user gets it set with the benefit text.
        AppLogger.i("updateParkingPassBadge isParkingPathUser:$isParkingPathUser isIdRegistered:$isIdRegistered")
        state.update { currentState ->
            when (currentState) {
                is PoiDetailState.Success -> {
                    currentState.copy(
                        poiSummary = currentState.poiSummary.run {
                            if (isParkingPathUser) {
                                removeVerticalPassItem(CompositePoiSummary.VerticalPass.PlainParkingPass)
                            } else {
                                setVerticalPassItem(CompositePoiSummary.VerticalPass.PlainParkingPass, parkingPathBenefit)
                            }
                        }
                    )
                }
                else -> currentState
            }
        }
        state.update { currentState ->
            when (currentState) {
                is PoiDetailState.Success -> {
                    // Without parking info the second update writes the state back unchanged.
                    // Otherwise all flags go to setParkingPassItem together with the name.
                    currentState.parkingInfo?.let { parkingInfo ->
                        currentState.copy(
                            parkingInfo = parkingInfo.setParkingPassItem(poiName, isParkingPathUser, isIdRegistered, isAutoDeDuction)
                        )
                    } ?: currentState
                }
                else -> currentState
            }
        }
    }
}
