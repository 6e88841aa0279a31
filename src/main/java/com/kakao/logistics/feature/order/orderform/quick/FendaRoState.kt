/*
 * Holds the Mavericks screen state for a quick-delivery order form. It tracks async loads of
 * search history, quick items, config and order creation, along with the user's selections and
 * typed messages. The body properties are worked out from the constructor fields when an instance
 * is built, so each copy() computes them again. Product choices are narrowed by taking the items
 * that share the selected item's displayFleet and keeping the product VOs that wrap those items.
 */
package com.kakao.logistics.feature.order.orderform.quick

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.logistics.domain.model.config.Config
import com.kakao.logistics.domain.model.item.DisplayFleet
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.item.ItemsQuick
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.order.ProductType
import com.kakao.logistics.domain.model.order.QuickProductSizeItem
import com.kakao.logistics.domain.model.payment.UserForceCouponState
import com.kakao.logistics.domain.model.reserve.ReservationInfo
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import order.dialogs.DialogState
import quick.vo.BookingType
import quick.vo.QuickFleetItemVo
import quick.vo.QuickMessageToDriverSuggestionItemVo
import quick.vo.QuickProductItemVo
import fendaro.OrderFormEvent

data class FendaRoState(
    val searchHistories: Async<List<LogisticsSearchHistory>> = Uninitialized,
    val itemsQuick: Async<ItemsQuick> = Uninitialized,
    val selectedItem: Item? = null,
    val config: Async<Config> = Uninitialized,
    val fleets: List<QuickFleetItemVo>? = null,
    val itemProductItemVoList: List<QuickProductItemVo> = listOf(),
    val pickUpType: BookingType? = null,
    val productSizeItems: List<QuickProductSizeItem> = listOf(),
    val selectedProductSizeItem: QuickProductSizeItem? = null,
    val productInfoForLargeQuick: String? = null,
    val selectedPickUpLoadingOption: Config.LoadingOption? = null,
    val selectedDropOffLoadingOption: Config.LoadingOption? = null,
    val checkedCautionsList: Set<String> = emptySet(),
    val customCaution: String = "",
    val msgToDriver: String = "",
    val msgToDriverSuggestions: List<QuickMessageToDriverSuggestionItemVo> = listOf(),
    val reservationInfo: ReservationInfo? = null,
    val isNeedShowPriceChangeToast: Boolean = false,
    val userForceCouponState: UserForceCouponState = UserForceCouponState.NotForceCoupon,
    val createOrder: Async<Order> = Uninitialized,
    val viewAction: Async<OrderFormEvent> = Uninitialized,
    val errorDialogState: DialogState = DialogState.Hide,
) : MavericksState {
    /**
     * Only config, itemsQuick and createOrder count here; loading search histories or a viewAction
     * does not show as loading.
     */
    val isLoading: Boolean = config is Loading || itemsQuick is Loading || createOrder is Loading

    val isLargeQuick: Boolean = selectedItem != null && selectedItem.isLargeProduct

    /**
     * Non-large selections can always proceed. Large ones need text in productInfoForLargeQuick,
     * so null, "" or "  " disables the button.
     */
    val isNextButtonEnabled: Boolean = isLargeQuick.not() || (productInfoForLargeQuick != null && productInfoForLargeQuick.isNotBlank())

    /**
     * Stays null until itemsQuick holds a value. Items with a null displayFleet are grouped under
     * the null key.
     */
    val itemsGroupedByFleet: Map<DisplayFleet?, List<Item>>? = itemsQuick()?.items?.groupBy { it.displayFleet }

    /**
     * Example: the selected item's fleet maps to [i1, i2], so only VOs whose item is i1 or i2
     * remain. With no selection, a null fleet or no matching group, the list is empty.
     */
    val selectedFleetItemProductItemVo: List<QuickProductItemVo> = selectedItem
        ?.displayFleet
        ?.let { fleet ->
            itemsGroupedByFleet?.get(fleet)
        }
        ?.orEmpty()
        ?.toSet()
        ?.let { items -> itemProductItemVoList.filter { items.contains(it.item) } }
        .orEmpty()

    /**
     * A large item forces L whatever size is chosen. Otherwise the chosen size's productType is
     * used, or null when no size is chosen.
     */
    val selectedProductType = when {
        selectedItem?.isLargeProduct == true -> ProductType.L
        else -> selectedProductSizeItem?.productType
    }
}
