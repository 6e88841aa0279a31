package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.brisavik.navi.vertical.common.exception.VerticalApiException
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import app.electro8.UserInfoUseCase
import app.composite.CompositeFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.logging.AppLogger
import nav.destination.NavDestination
import app.operatingtime.PoiDetail
import app.composite.repository.CompositeRepository
import app.runtime.AppRuntime
import place2.PoiDetailStateMapper
import app.analytics3.ScreenEventSender
import app.agreement2.ElectroReviewUseCase
import app.agreement2.FetchCompositeProductDetailUseCase
import app.agreement2.FetchStationReviewsUseCase
import app.agreement2.OccupancyUseCase
import usecase.PoiDetailLoader
import app.agreement2.PredictOccupancyUseCase
import vertical.VerticalType

class PoiDetailViewModel(
    bundle: Bundle?,
    private val getCompositePoiUseCase: PoiDetailLoader,
    val compositeRepository: CompositeRepository,
    val stateFactory: PoiDetailStateMapper,
    val tracker: ScreenEventSender,
    private val getParkingLotOccupancyPredictUseCase: PredictOccupancyUseCase,
    private val getParkingLotOccupancyUseCase: OccupancyUseCase,
    private val getCompositeProductDetailUseCase: FetchCompositeProductDetailUseCase,
    val postCompositeElectroReviewUseCase: ElectroReviewUseCase,
    val getCompositeElectroStationReviewUseCase: FetchStationReviewsUseCase,
    val getElectroUserInfo: UserInfoUseCase,
) : BaseViewModel() {
    val poiId: String? = bundle?.getString("poi_detail_input_place_id")

    private val placeType: VerticalType? = bundle?.let {
        // From API 33 the typed getParcelable overload is used. Older releases only have the
        // deprecated untyped one.
        if (Build.VERSION.SDK_INT >= 33) {
            it.getParcelable("poi_detail_input_place_type", VerticalType::class.java)
        } else {
            @Suppress("DEPRECATION")
            it.getParcelable<VerticalType>("poi_detail_input_place_type")
        }
    }

    val fromPage: NavDestination? = bundle?.let {
        if (Build.VERSION.SDK_INT >= 33) {
            it.getParcelable("poi_detail_input_from_page", NavDestination::class.java)
        } else {
            @Suppress("DEPRECATION")
            it.getParcelable<NavDestination>("poi_detail_input_from_page")
        }
    }

    private val packageId: String? = bundle?.getString("poi_detail_input_package_id")

    /**
     * The state stays Loading until the first successful result replaces it.
     */
    val _state = MutableStateFlow<PoiDetailState>(PoiDetailState.Loading)
    private val mainViewStateFlow = _state.asStateFlow()

    /**
     * With no replay, an action emitted while nothing is collecting is dropped.
     */
    val _effects = MutableSharedFlow<PoiDetailAction>()
    private val eventFlow = _effects.asSharedFlow()

    init {
        viewModelScope.launch {
            this@PoiDetailViewModel.fetchWithArgs(
                PageViewCollector(this@PoiDetailViewModel, this),
                ApiErrorHandler(this@PoiDetailViewModel),
                ApiErrorEventEmitter(this@PoiDetailViewModel)
            )
        }
    }

    /**
     * 파킹패스 사용자 정보가 하나라도 있으면 true
     */
    suspend fun hasParkingPathUserInfos(): Boolean {
        // A failed lookup gives null from getOrNull and counts the same as an empty list, so the
        // result is false.
        return CompositeFacade.delegate.getParkingPathUserInfos().getOrNull().let {
            !it.isNullOrEmpty()
        }
    }

    suspend fun processDomain(domain: PoiDetail) {
        val parking = domain.verticalInfo?.parking ?: return

        // Fetched once so that the popup branch and the badge use the same answer.
        val hasInfos = hasParkingPathUserInfos()
        // Only one branch runs. The discount popup wins when both flags are set, so the parking
        // path benefit is launched only when the discount popup is not supported.
        when {
            // parking.isSupportParkingPath이어도 isSupportParkingDiscountWhenUseNavi값이 true이면 주차할인혜택 팝업을 처리한다.
            parking.isSupportParkingDiscountWhenUseNavi -> showParkingDiscountPopup(domain)
            parking.isSupportParkingPath -> handleParkingPath(domain, hasInfos)
        }

        // The badge does not depend on which popup branch ran above. It is updated whenever
        // parking path is supported.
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

    private suspend fun showParkingDiscountPopup(domain: PoiDetail) {
        val parking = domain.verticalInfo?.parking ?: return
        if (!parking.isSupportParkingDiscountWhenUseNavi) return
        // parkingDiscoutBenefits, no more popup
        val discountBenefits = parking.parkingDiscountBenefit
        // A null or empty benefit list ends here with no log and no popup.
        if (discountBenefits.isNullOrEmpty()) return
        AppLogger.w("notnullParking.parkingDiscountBenefit:${parking.parkingDiscountBenefit}")

        val carCount = AppRuntime.delegate.carInfo.getCarInfoList().size
        logParkingDiscountBenefits(discountBenefits, carCount)
        // The benefits are logged before this check, so they are logged even when the user has
        // turned the popup off.
        if (compositeRepository.getParkingDiscountPopupNoMore()) return
        emitPoiItem(discountBenefits, carCount)
    }


    private fun handleParkingPath(domain: PoiDetail, isParkingPathUser: Boolean) {
        domain.verticalInfo?.parking?.let { parking ->
            if (!parking.isSupportParkingPath) return
            launchParkingPathBenefit(parking.parkingPathBenefit, isParkingPathUser)
        }
    }

    private suspend fun fetchWithArgs(
        onSuccess: suspend (PoiDetail, PoiDetailState) -> Unit,
        onError: suspend (VerticalApiException) -> Unit,
        onApiError: suspend (VerticalApiException) -> Unit,
    ) {
        // A missing id, type or source page shows the error and finishes the screen. The packageId
        // is optional and may be passed on as null.
        val resolvedPoiId = poiId ?: run { showApiError(null, isFinish = true); return } // 아규먼트 에러
        val resolvedPoiType = placeType ?: run { showApiError(null, isFinish = true); return } // 아규먼트 에러
        val resolvedParentId = fromPage ?: run { showApiError(null, isFinish = true); return } // 아규먼트 에러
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



}

class PageViewCollector(
    private val viewModel: PoiDetailViewModel,
    private val scope: CoroutineScope
) : suspend (PoiDetail, PoiDetailState) -> Unit {

    // 조회 결과 상태를 반영하고 주차 관련 후처리를 시작한다.
    override suspend fun invoke(domain: PoiDetail, state: PoiDetailState) {
        viewModel._state.value = state
        // Runs in a child coroutine so the new state is published first and the parking lookups
        // never delay it; it is cancelled along with viewModelScope.
        scope.launch {
            viewModel.processDomain(domain)
        }
    }
}
