package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import androidx.lifecycle.viewModelScope
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import app.operatingtime.PoiDetail
import electro.CompositePoiElectroInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import place2.PoiDetailStateMapper
import nav.destination.NavDestination
import parking.CompositePoiParkingInfo
import app.composite.model.CompositeState
import product.getSuccessState
import repository.PoiRepository
import selling.CompositePoiCouponBannerState
import selling.CompositePoiSellingButtonInfo
import summary.CompositePoiSummary
import tab.CompositePoiTabList
import usecase.PoiActionUseCase
import usecase.PoiDetailUseCase
import valet.CompositePoiValetInfo
import vertical.VerticalType

class PoiDetailViewModel(
    private val poiDetailUseCase: PoiDetailUseCase,
    private val poiActionUseCase: PoiActionUseCase,
    private val poiRepository: PoiRepository,
    val poiId: String?,
    private val placeType: VerticalType?,
    val fromPage: NavDestination?
) : BaseViewModel() {
    private val couponBannerMapper = PoiDetailStateMapper()
    /**
     * The state starts as `Loading`, and every update here that needs `Success` is a no-op until a
     * `Success` state is set.
     */
    private val state = MutableStateFlow<PoiDetailState>(PoiDetailState.Loading)
    /**
     * This flow has no replay, so an action emitted while nothing collects is dropped rather than
     * queued for a later collector.
     */
    private val effects = MutableSharedFlow<PoiDetailAction>()

    internal fun updateCouponBanner(domain: PoiDetail) {
        val canBenefitInfo = couponBannerMapper.createCouponBannerState(domain)
        // The `return` inside this inline `update` lambda leaves the whole function, so nothing is
        // written unless the state is `Success`. The banner state is computed once outside the
        // lambda, because `update` can re-run its block when another writer races it.
        state.update { currentState ->
            val successState = currentState as? PoiDetailState.Success ?: return
            successState.copy(
                sellingButtonInfo = if (canBenefitInfo is CompositePoiCouponBannerState.CouponBannerActive) {
                    successState.sellingButtonInfo.copy(isSelected = false)
                } else {
                    successState.sellingButtonInfo
                },
                couponBannerInfo = canBenefitInfo
            )
        }
    }


    private fun emitPoiItem(groups: List<String>, initialBonusItemIndex: Int) {
        viewModelScope.launch {
            // When there is no current detail, no dialog action is emitted.
            val currentSuccess = currentDetail() ?: return@launch
            effects.emit(
                PoiDetailAction.ShowParkingDiscountDialog(currentSuccess.poiSummary.cid ?: "",
                    currentSuccess.poiSummary.name,
                    groups,
                    initialBonusItemIndex,
                    true,
                    launcher = PoiSummaryLauncher(this@PoiDetailViewModel, initialBonusItemIndex),
                    onGroupActivationToggled = ParkingPassPopupToggleListener(this@PoiDetailViewModel)
                )
            )
        }
    }

    private fun launchParkingPathBenefit(parkingPathBenefit: String, isParkingPathUser: Boolean) {
        // The check runs in `viewModelScope`, so it is cancelled when this view model is cleared.
        viewModelScope.launch {
            ParkingPassPopupCheck(parkingPathBenefit, isParkingPathUser, this@PoiDetailViewModel)
        }
    }


    /**
     * Puts the selected origin product into the selling button info of the current success state.
     * Only the branch matching CompositePoiSellingButtonInfo is taken; the others cast through it.
     */
    internal fun applySelectedProduct() {
        // Each early return leaves the state untouched: no current detail, no success product
        // snapshot, or no origin product marked selected.
        val currentSuccess = currentDetail() ?: return
        val productSnapshot = getSuccessState(currentSuccess.products) ?: return
        val selectedProduct =
            productSnapshot.originProducts?.firstOrNull { it.isSelected } ?: return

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
     * Deep-link entries to parking, valet and electro get a `poi_` prefixed name so they can be
     * told apart from in-app entries. `UnknownDestination` and any other destination give null.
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
}
