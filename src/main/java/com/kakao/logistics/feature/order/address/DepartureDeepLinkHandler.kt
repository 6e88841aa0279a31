/*
 * Returns an OrderState observer for the departure screen. Each call checks the guard. When it
 * holds, the observer starts a point lookup of the departure, fills the name, phone and detail
 * address fields, and requests the apply toast.
 */
package com.kakao.logistics.feature.order.address

import com.kakao.logistics.feature.order.OrderState
import com.kakao.t.library.core.model.SearchTarget
import deeplink.LogisticsOrderDeepLink

/**
 * Fills the departure fields from an init deep link, once, while no departure step is set yet.
 */
internal fun AddressDepartureFragment.DepartureDeepLinkHandler(
    deepLink: LogisticsOrderDeepLink
): (OrderState) -> Unit {
    // The guard is rechecked on every state it receives and stops matching once departureAddress
    // is set.
    return { orderState ->
        if (deepLink is LogisticsOrderDeepLink.Init && orderState.departureAddress == null) {
            (deepLink as? LogisticsOrderDeepLink.Init)?.let {
                addressViewModel.fetchSearchDeepLinkAddressByPoint(
                    "LOGISTICS",
                    it.departure.lat,
                    it.departure.lng,
                    SearchTarget.Origin
                )
                binding.userNameTie.setText(it.departure.name)
                binding.userPhoneTie.setText(it.departure.number)
                binding.detailAddressTie.setText(it.departure.detailAddress)
            }

            addressViewModel.showDeepLinkApplyToast()
        }
    }
}
