/*
 * Models the navigation requests the order form can emit as a closed set of cases, so a `when`
 * over them can cover every case without an else branch. Only the payment setup dialog and route
 * map cases carry data.
 */
package com.kakao.logistics.feature.order.orderform

import app.payment.PaymentSetupConfig
import payment4.PaymentInfo

sealed class OrderFormNavigation {
    data class PaymentSetupDialog(
        val originPayAmount: Long,
        val paymentInfo: PaymentInfo,
        val paymentSetupConfig: PaymentSetupConfig
    ) : OrderFormNavigation()

    data object RequestAddressDialog : OrderFormNavigation()

    /**
     * Grouping the address picker cases lets a handler match every address request with one `is`
     * check.
     */
    sealed class AddressPickerAction : OrderFormNavigation() {
        data object ParcelAddressDeparture : AddressPickerAction()

        data object ParcelAddressDestination : AddressPickerAction()

        data object QuickAddressDeparture : AddressPickerAction()

        data object QuickAddressDestination : AddressPickerAction()

        data object ConvActionAddressDeparture : AddressPickerAction()

        data object ConvActionAddressDestination : AddressPickerAction()

        data class RouteMap(val skipResetAddress: Boolean) : AddressPickerAction()
    }

    data object Back : OrderFormNavigation()
}
