/*
 * Gathers the order form's UI event handlers into one interface, so a screen can take a single
 * object instead of many separate lambda parameters. Handlers are function-typed properties, so an
 * implementation supplies lambdas that composables invoke directly. Two incomplete-address
 * handlers are AddressChangeListener objects rather than lambdas. The events cover departure and
 * destination entry, search history, fleet and product size choice, product info text, loading
 * options, pickup type, swapping and payment.
 */
package app.orderform

import app.address.AddressChangeListener
import app.checkable.CheckableVo
import com.kakao.logistics.domain.model.caution.Caution
import com.kakao.logistics.domain.model.config.Config
import com.kakao.logistics.domain.model.item.DisplayFleet
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.order.QuickProductSizeItem
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import quick.vo.BookingType

interface OrderFormCallbacks {
    val onDepartureContactClick: () -> Unit

    val onDestinationSearchClick: () -> Unit

    val onDestinationContactClick: () -> Unit

    val onChangeMsgToDriver: (String) -> Unit

    val onCustomCautionChange: (String) -> Unit

    val onAddressNotEditableClick: () -> Unit

    val onCautionCheckedChange: (CheckableVo<Caution>) -> Unit

    val departureAddressIncompleteAddressChangeListener: AddressChangeListener

    val destinationIncompleteAddressChangeListener: AddressChangeListener

    val onDepartureSearchClick: () -> Unit

    /**
     * The three search history handlers share the same (history, requestNsdId) signature, so the
     * type system cannot tell them apart and callers must pick the right property.
     */
    val onSearchHistoryDepartureClick: (
        logisticsSearchHistory: LogisticsSearchHistory,
        requestNsdId: Int
    ) -> Unit

    val onDepartureModifyClick: () -> Unit

    val onSearchHistoryClick: (
        logisticsSearchHistory: LogisticsSearchHistory,
        requestNsdId: Int
    ) -> Unit

    val onSearchHistoryDestinationClick: (
        logisticsSearchHistory: LogisticsSearchHistory,
        requestNsdId: Int
    ) -> Unit

    val onDestinationModifyClick: () -> Unit

    val onClickFleet: (fleet: DisplayFleet) -> Unit

    val onFleetChargeInfoClick: () -> Unit

    val onClickFleetInfo: () -> Unit

    val onClickProductSize: (item: QuickProductSizeItem) -> Unit

    val onClickProductSizeInfo: () -> Unit

    val onClickQuickProduct: (item: Item) -> Unit

    val onClickProductInfoSuggestion: (text: String) -> Unit

    val onChangeProductInfo: (text: String) -> Unit

    val onRequestAddressClick: () -> Unit

    /**
     * Pickup and drop-off share the Config.LoadingOption type, so wiring the two handlers the
     * wrong way round still compiles.
     */
    val onDropOffLoadingOptionChanged: (loadingOption: Config.LoadingOption) -> Unit

    val onPayButtonClick: () -> Unit

    val onSwapClick: () -> Unit

    val onPickupLoadingOptionChanged: (loadingOption: Config.LoadingOption) -> Unit

    val onPickUpTypeTabSelected: (bookingType: BookingType) -> Unit
}
