package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ScreenEventSender
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import electro.CompositePoiElectroInfo
import flow.MutableStateHolder
import parking.CompositePoiParkingInfo
import poidata.CompositePoiCouponBannerState
import poidata.CompositePoiSellingButtonInfo
import app.composite.model.CompositeProduct
import app.composite.model.CompositeState
import product.getSuccessState
import summary.CompositePoiSummary
import tab.CompositePoiTabList
import valet.CompositePoiValetInfo

// Removes the selling button tooltip and updates a selected product in the poi detail state,
// reporting the selection.
internal class PoiDetailViewModel(
    private val analytics: ScreenEventSender,
) : BaseViewModel() {

    /**
     * Both methods change nothing until a Success state has been stored in place of this Loading
     * value.
     */
    private val _state = MutableStateHolder<PoiDetailState>(PoiDetailState.Loading(null))

    fun removeButtonTooltip() {
        // Retried until the state is replaced atomically
        do {
            // Read again on every pass so the copy is built from the same value compareAndSet
            // compares against; if another writer got in first, the copy is rebuilt.
            val state = _state.value
            // Any state other than Success leaves the state unchanged and stops the retry loop.
            val success = state as? PoiDetailState.Success ?: return
            // Only the selling button info carries the tooltip, so the matching branch is chosen by its class
            val updated = when (CompositePoiSellingButtonInfo::class) {
                CompositePoiSummary::class -> success.copy(
                    poiSummary = (success.poiSummary as CompositePoiSellingButtonInfo)
                        .copy(showTooltip = false) as CompositePoiSummary
                )
                CompositePoiTabList::class -> success.copy(
                    tabList = (success.tabList as CompositePoiSellingButtonInfo)
                        .copy(showTooltip = false) as CompositePoiTabList
                )
                CompositeState::class -> success.copy(
                    products = (success.products as CompositePoiSellingButtonInfo)
                        .copy(showTooltip = false) as CompositeState
                )
                CompositePoiParkingInfo::class ->
                    if (success.parkingInfo != null) success.copy(
                        parkingInfo = (success.parkingInfo as CompositePoiSellingButtonInfo)
                            .copy(showTooltip = false) as CompositePoiParkingInfo
                    ) else success
                CompositePoiValetInfo::class ->
                    if (success.valetInfo != null) success.copy(
                        valetInfo = (success.valetInfo as CompositePoiSellingButtonInfo)
                            .copy(showTooltip = false) as CompositePoiValetInfo
                    ) else success
                CompositePoiElectroInfo::class ->
                    if (success.electroInfo != null) success.copy(
                        electroInfo = (success.electroInfo as CompositePoiSellingButtonInfo)
                            .copy(showTooltip = false) as CompositePoiElectroInfo
                    ) else success
                CompositePoiSellingButtonInfo::class ->
                    success.copy(
                        sellingButtonInfo = (success.sellingButtonInfo as CompositePoiSellingButtonInfo)
                            .copy(showTooltip = false)
                    )
                CompositePoiCouponBannerState::class ->
                    success.copy(
                        couponBannerInfo = (success.couponBannerInfo as CompositePoiSellingButtonInfo)
                            .copy(showTooltip = false) as CompositePoiCouponBannerState
                    )
                else -> throw Exception("not handled class type")
            }
        } while (!_state.compareAndSet(state, updated))
    }

    fun selectProduct(selectedProduct: CompositeProduct) {
        // A disabled product, or one whose enable is null, changes no state and sends no event.
        if (selectedProduct.enable != true) {
            return
        }
        // Retried until the state is replaced atomically
        do {
            val state = _state.value
            // Uses break, not return, so the event below can still be sent when the state is not
            // Success.
            val success = state as? PoiDetailState.Success ?: break
            val successState = success.products.getSuccessState()
            val updated = if (successState != null) {
                val updatedSelectedProduct = selectedProduct.copy(
                    isSelected = !selectedProduct.isSelected
                )
                // Only one product can be selected. Choosing B while A is selected gives A false
                // and B true; choosing B again gives none selected.
                val products = successState.originProducts.map {
                    if (it.productId == selectedProduct.productId) {
                        updatedSelectedProduct
                    } else {
                        it.copy(isSelected = false)
                    }
                }
                val updatedSuccessState = successState.copy(originProducts = products)
                // This requires sellingButtonInfo to be non-null whenever the products are in a
                // success state.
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
                // If the products are not in a success state, the same Success value is written
                // back.
                success
            }
        } while (!_state.compareAndSet(state, updated))
        // This checks the flag from before the toggle, so the event is sent only when a product
        // becomes selected.
        if (selectedProduct.isSelected.not()) {
            analytics.sendEventMeta(
                ScreenEventSender.CompositeScreenEvent.PoiDetailEvent.PoiDetailProductEvent,
                mapOf("id" to selectedProduct.productId, "name" to (selectedProduct.name ?: ""))
            )
        }
    }

}
