/*
 * Bundles the address screen's event handlers as function-typed properties, so one implementing
 * object carries every click, touch and layout callback the screen raises; the interface holds no
 * state and fixes no call order.
 */
package feature.address.callbacks

import com.kakao.logistics.domain.model.homebanner.HomeBanners
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory

interface AddressScreenCallbacks {

    val onShow: () -> Unit

    val updateMapPadding: (bottomPadding: Int) -> Unit

    val onSwapAddressClick: (Boolean) -> Unit

    val onQuickFirstUserToolTipClick: () -> Unit

    /**
     * Passes the tapped history entry together with an Int whose meaning the implementer defines.
     */
    val onSearchHistoryClick: (LogisticsSearchHistory, Int) -> Unit

    val onRequestAddressClick: () -> Unit

    val onBackgroundTouch: () -> Unit

    val onBackButtonClick: () -> Unit

    val onRequestAddressConfirmDialogPositiveClick: () -> Unit

    val onRequestAddressConfirmDialogNegativeClick: () -> Unit

    val onBannerClick: (HomeBanners.HomeBanner) -> Unit

    /**
     * The OrderAddress is nullable, so implementations must handle a tap when no address is set.
     */
    val onDepartureClick: (OrderAddress?) -> Unit

    val onDestinationClick: (OrderAddress?) -> Unit

    val onSearchHistoryDepartureClick: (LogisticsSearchHistory, Int) -> Unit

    val onSearchHistoryDestinationClick: (LogisticsSearchHistory, Int) -> Unit
}
