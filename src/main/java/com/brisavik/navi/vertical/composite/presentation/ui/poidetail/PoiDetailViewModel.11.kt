package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import data.CompositePoiCouponBannerState
import data.CompositePoiSellingButtonInfo
import electro.CompositePoiElectroInfo
import app.vertical.VerticalFavorite
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlin.reflect.KClass
import parking.CompositePoiParkingInfo
import product.CompositePoiProductListState
import summary.CompositePoiSummary
import tab.CompositePoiTabList
import valet.CompositePoiValetInfo

class PoiDetailViewModel internal constructor() : BaseViewModel() {
    /**
     * Starts in Loading, so favorite changes have no effect until a success state is set.
     */
    private val _state = MutableStateFlow<PoiDetailState>(PoiDetailState.Loading)

    // Writes the favorite into the section selected by the target class; the target here is
    // always the summary. Does nothing unless the current state is a success state.
    fun updateFavoriteState(favorite: VerticalFavorite?) {
        // update reruns this lambda whenever another writer changes the state in between, so the
        // block must stay free of side effects.
        _state.update { currentState ->
            val successState = currentState as? PoiDetailState.Success
                ?: return
            val targetClass: KClass<*> = CompositePoiSummary::class
            when (targetClass) {
                CompositePoiSummary::class -> {
                    val newSummary =
                        (successState.poiSummary as CompositePoiSummary).copy(favorite = favorite) as CompositePoiSummary
                    // StateFlow skips a value equal to the current one, so setting the same
                    // favorite again may emit nothing to collectors.
                    successState.copy(poiSummary = newSummary)
                }

                CompositePoiTabList::class -> {
                    val newSummary =
                        (successState.tabList as CompositePoiSummary).copy(favorite = favorite) as CompositePoiTabList
                    successState.copy(tabList = newSummary)
                }

                CompositePoiProductListState::class -> {
                    val newSummary =
                        (successState.products as CompositePoiSummary).copy(favorite = favorite) as CompositePoiProductListState
                    successState.copy(products = newSummary)
                }

                CompositePoiParkingInfo::class -> {
                    // A missing optional section leaves the success state as it is, and the update
                    // still completes.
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
}
