package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ScreenEventSender
import androidx.lifecycle.viewModelScope
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import electro.CompositePoiElectroInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.reflect.KClass
import nav.destination.NavDestination
import parking.occupancy.GuideLineType
import parking.occupancy.OccupancyState
import parking.CompositePoiParkingInfo
import parking2.LotOccupancy
import parking2.LotPredict
import poidata.CompositePoiCouponBannerState
import poidata.CompositePoiSellingButtonInfo
import app.composite.model.CompositeState
import summary.CompositePoiSummary
import tab.CompositePoiTabList
import app.agreement2.PredictOccupancyUseCase
import valet.CompositePoiValetInfo

class MapController(
    private val analytics: ScreenEventSender,
    private val localDataSource: PredictOccupancyUseCase,
    private val fromPage: NavDestination?,
    private val packageId: String?,
) : BaseViewModel() {

    private val state = MutableStateFlow<PoiDetailState>(PoiDetailState.Initial)

    val mainViewStateFlow: StateFlow<PoiDetailState> = state.asStateFlow()

    /**
     * Expects a non-empty benefit list, since first() throws on an empty one, and a non-null
     * poiSummary. It does nothing unless the state is Success and currentDetail() returns a value.
     */
    private fun updateVerticalPassItem(parkingDiscountBenefits: List<String>, benfitCount: Int) {
        val detail = currentDetail() ?: return
        // update may run this lambda more than once if the state changes concurrently, so the pass
        // is rebuilt on each attempt. Because update is inline, the return below leaves the whole
        // function without writing any state.
        state.update { old ->
            val current = old as? PoiDetailState.Success ?: return
            // The target class is fixed, so only the CompositePoiSummary branch is taken.
            val targetClass: KClass<*> = CompositePoiSummary::class
            // Both callbacks launch in viewModelScope, so taps are ignored once the view model's
            // scope is cancelled.
            val pass = CompositePoiSummary.VerticalPass.ParkingDisCount(
                cid = detail.poiSummary?.cid.orEmpty(),
                poiName = detail.poiSummary!!.name,
                parkingBenefitList = parkingDiscountBenefits,
                benfitCount = benfitCount,
                shouldAnimate = false,
                onCancel = {
                    viewModelScope.launch {
                        // Cancelling re-emits the vertical state for the same benefit count given
                        // here.
                        EmitVerticalStateByCode(benfitCount).invoke()
                    }
                },
                onToggleBottom = { shouldHide ->
                    viewModelScope.launch {
                        SetParkingDiscountPopupNoMore(shouldHide).invoke()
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
                    // Only poiSummary is replaced; every other field of the Success state is
                    // carried over by copy.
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
     * Sends nothing if fromPage is null, the POI has no name, or the destination has no source
     * name. A missing cid is sent as an empty id.
     */
    fun sendPageView() {
        val from = fromPage ?: return
        val cid = currentDetail()?.poiSummary?.cid
        val poiName = currentDetail()?.poiSummary?.name ?: return
        val category = from.toSourceName() ?: return

        analytics.sendPageView(
            screen = ScreenEventSender.Screen.POI_DETAIL,
            poi = mapOf(
                "id" to (cid ?: ""),
                "name" to poiName,
                "category" to category,
            ),
            dimension = (from as? NavDestination.ParkingDestination)
                ?.ref
                ?.let { mapOf("referer" to it) }
                ?: emptyMap(),
        )
    }

    /**
     * Replaces the occupancy but keeps any predict result already shown. If the previous
     * predictState was not Success, the predict result becomes null. States other than Success are
     * left unchanged.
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
     * Mirrors updateOccupancy: the new prediction replaces the old one and the existing occupancy
     * is kept, or set to null if there was none.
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

}
