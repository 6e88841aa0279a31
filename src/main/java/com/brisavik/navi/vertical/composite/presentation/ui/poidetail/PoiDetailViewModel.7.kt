package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import androidx.lifecycle.viewModelScope
import api.vertical.handleApi
import app.agreement2.GetCompositePoiUsecase
import app.agreement2.PredictOccupancyUseCase
import app.analytics3.ScreenEventSender
import app.composite.coupon.CompositePoiCouponBannerState
import app.composite.coupon.CompositePoiSellingButtonInfo
import app.composite.model.CompositePoiProductListState
import app.composite.model.CompositeProduct
import app.composite.valet.CompositePoiValetInfo
import app.parking11.CompositePoiParkingInfo
import app.place2.CompositePoiSummary
import app.purchase.Destination
import app.review2.CompositePoiElectroInfo
import app.runtime.AppRuntime
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nav.destination.NavDestination
import place2.PoiDetailStateMapper
import poi.tab.CompositePoiTabList
import java.util.Calendar
import kotlin.reflect.KClass
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel

class PoiDetailViewModel(
    private val compositePoiUseCase: GetCompositePoiUsecase,
    val couponBannerMapper: PoiDetailStateMapper,
    private val analytics: ScreenEventSender,
    private val localDataSource: PredictOccupancyUseCase,
    val poiId: String?,
    val fromPage: NavDestination?,
) : BaseViewModel() {
    /**
     * The screen starts in Loading until a fetch replaces it.
     */
    private val innerState = MutableStateFlow<PoiDetailState>(PoiDetailState.Loading)
    val mainViewState: StateFlow<PoiDetailState> = innerState.asStateFlow()
    /**
     * With no replay or buffer, events emitted while nothing collects are not kept for later
     * collectors.
     */
    private val innerEvent = MutableSharedFlow<PoiDetailAction>()
    val event: SharedFlow<PoiDetailAction> = innerEvent.asSharedFlow()

    fun getElectroReview(stationId: Int, stationName: String, lastId: Int) = viewModelScope.launch {
        loadElectroReview(stationId, stationName, lastId)
    }

    fun navigateToProductDetail(selectedProduct: CompositeProduct) {
        // A null enable flag counts as disabled, so neither navigation nor analytics happen.
        if (selectedProduct.enable != true) return
        goToAnotherPage(Destination.ProductDetail(poiId, selectedProduct.productId, selectedProduct.verticalCode, fromPage), false)
        // The event is sent only after navigation is requested; a null name is sent as an empty
        // string.
        analytics.sendEventMeta(
            ScreenEventSender.CompositeScreenEvent.PoiDetailEvent.PoiDetailProductDetailEvent,
            mapOf("id" to selectedProduct.productId, "name" to selectedProduct.name.orEmpty())
        )
    }

    fun hideCouponBanner() {
        // The update lambda is inline, so this return leaves the function with the state unchanged
        // when it is not Success.
        innerState.update { state ->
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
                CompositePoiProductListState::class -> {
                    success.products as CompositePoiCouponBannerState
                    success.copy(products = CompositePoiCouponBannerState.Hidden as CompositePoiProductListState)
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
                    // This check always passes with the fixed target type; it guards any other
                    // type that reaches this branch.
                    if (targetClass != CompositePoiCouponBannerState::class) {
                        throw Exception("not handled class type")
                    }
                    success.couponBannerInfo as CompositePoiCouponBannerState
                    success.copy(couponBannerInfo = CompositePoiCouponBannerState.Hidden)
                }
            }
        }
    }

    fun navigateToPurchase(selectedProduct: CompositeProduct?) = viewModelScope.launch {
        purchaseProduct(selectedProduct)
    }

    fun postElectroReport(stationId: Int, stationName: String) = viewModelScope.launch {
        sendElectroReport(stationId, stationName)
    }

    fun postElectroReview(stationId: Int, stationName: String) = viewModelScope.launch {
        sendElectroReview(stationId, stationName)
    }

    fun refreshState() {
        // No refresh runs while the state is still Loading, so calls before the first load leaves
        // Loading do nothing.
        if (mainViewState.value == PoiDetailState.Loading) return
        viewModelScope.launch {
            fetchWithArgs({ id, location -> compositePoiUseCase(id, location) })
        }
    }

    fun isFromValet(): Boolean = fromPage is NavDestination.ValetDestination

    fun navigateToBriteRioPage() {
        updateEvent(commonUIEvent, CommonUIEvent.BriteRioPage)
    }

    suspend fun fetchParkingLotOccupancyPredict() {
        // Without a loaded Success state or a parking lot id, no prediction request is made.
        val success = innerState.value as? PoiDetailState.Success ?: return
        val parkingLotId = success.parkingInfo?.parkingLotId ?: return
        // The prediction is asked for the current device time and current GPS point.
        val result = localDataSource(parkingLotId, Calendar.getInstance().time, AppRuntime.delegate.location.currentGpsPoint())
        result.handleApi({ ticketInfo ->
            innerState.update {
                // The state can change while the prediction call suspends, so Success is checked
                // again before copying.
                if (it !is PoiDetailState.Success) return@update it
                it.copy(
                    parkingInfo = it.parkingInfo?.copy(
                        occupancyByCount = ticketInfo.occupiedCount ?: 0,
                        availableTicketInfo = ticketInfo,
                    )
                )
            }
        })
    }
}
