/*
 * Keeps the item dialog's state. setItemDialogArgs seeds it from the preloaded items and the
 * caller's flags, and the two setters then flip the large-quick and safe-delivery switches.
 * logLargeQuickChecked sends a Tiara event whose name starts with the page set by setEventPage.
 * isBiz and tempOrderId are read from the Mavericks arguments, which may be absent.
 */
package com.kakao.logistics.feature.order.items

import analytics2.AnalyticsAdapter
import analytics2.logTiara
import app.base.viewmodel.BaseViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.domain.model.homenavigate.HomeNavigateOption
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.item.ItemsRequestParams
import com.kakao.logistics.domain.model.item.OrderItemDialogPreloadData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import orderitem.OrderItemList

/**
 * View model of the older order item dialog. The dialog opens with the items its caller already
 * fetched (the preload data); they are split into the safe-delivery, large and small lists the
 * dialog switches between.
 */
class OrderItemDialogViewModel(
    initialState: OrderItemDialogState,
    private val params: OrderItemDialogParams?
) : BaseViewModel<OrderItemDialogState>(initialState), KoinComponent {

    private val analyticsAdapter: AnalyticsAdapter by inject()

    /**
     * Defaults to false when the view model was created without OrderItemDialogParams.
     */
    val isBiz: Boolean get() = params?.isBiz ?: false

    val tempOrderId: String? get() = params?.tempOrderId

    fun setEventPage(eventPage: String) {
        setState { copy(eventPage = eventPage) }
    }

    fun setItemDialogArgs(
        itemsRequestParams: ItemsRequestParams,
        enableSafeDelivery: Boolean,
        isLargeProduct: Boolean,
        isAbleToChangeProductSize: Boolean,
        homeNavigateOption: HomeNavigateOption?,
        preloadData: OrderItemDialogPreloadData
    ) {
        // The items are split once here and kept both as the loaded itemList and as originalItems.
        val items = preloadData.itemList.toOrderItemList()
        setState {
            // Safe delivery stays off whenever the large-product flag is set, even if
            // enableSafeDelivery is true. The reservation toast flag is a Success holding whether
            // the request carried reservation info.
            copy(
                isLargeQuick = isLargeProduct,
                isSafeDeliveryEnabled = enableSafeDelivery && !isLargeProduct,
                itemList = Success(items),
                originalItems = items,
                itemsTrackingId = preloadData.itemsTrackingId,
                isAbleToChangeProductSize = isAbleToChangeProductSize,
                homeNavigateOption = homeNavigateOption,
                needReservationItemFetchToastMessage = Success(itemsRequestParams.reservationInfo != null)
            )
        }
    }

    fun setIsLargeQuick(isLargeQuick: Boolean) {
        setState { copy(isLargeQuick = isLargeQuick) }
    }

    fun setIsSafeDeliveryEnabled(enabled: Boolean) {
        setState { copy(isSafeDeliveryEnabled = enabled) }
    }

    fun logLargeQuickChecked(checked: Boolean, isSafeDeliveryEnabled: Boolean) {
        withState { state ->
            val safe = if (isSafeDeliveryEnabled) "_안전배송" else ""
            // For an event page P, with safe delivery on and checked true, this logs
            // "P_대형퀵_안전배송_OFF_ON". The safe-delivery flag comes from the caller, not from state.
            analyticsAdapter.logTiara(state.eventPage + "_대형퀵" + safe + "_" + (if (checked) "OFF_ON" else "ON_OFF"))
        }
    }

    /**
     * An item that is both large and safe lands in both the large list and the safe list. Small
     * items are those that are neither.
     */
    private fun List<Item>.toOrderItemList(): OrderItemList = OrderItemList(
        smallItemList = filter { !it.isLargeProduct && !it.isSafe }.map { OrderItemVo(it) },
        largeItemList = filter { it.isLargeProduct }.map { OrderItemVo(it) },
        safeDeliveryItemList = filter { it.isSafe }.map { OrderItemVo(it) }
    )

    companion object : MavericksViewModelFactory<OrderItemDialogViewModel, OrderItemDialogState> {
        override fun create(viewModelContext: ViewModelContext, state: OrderItemDialogState): OrderItemDialogViewModel {
            // The cast is a safe cast, so missing or differently typed arguments give null params
            // instead of an exception.
            return OrderItemDialogViewModel(state, viewModelContext.args as? OrderItemDialogParams)
        }
    }
}

/**
 * The dialog's Tiara screen name.
 */
val OrderItemDialogState.screenName: String
    get() = "퀵_상품선택팝업"
