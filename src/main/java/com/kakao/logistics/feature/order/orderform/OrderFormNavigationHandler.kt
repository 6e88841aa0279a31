/*
 * Turns an OrderFormNavigation value into a UI action. Address picker actions become navigation
 * directions, the payment setup case shows a dialog, the request address case opens the fragment's
 * list dialog, and Back goes through the activity's back dispatcher. The navigation is fixed when
 * the handler is built, and the four screen states passed to invoke supply order types and
 * addresses. Null or any other navigation does nothing.
 */
package com.kakao.logistics.feature.order.orderform

import app.navigation.address.AddressDirections
import androidx.navigation.fragment.findNavController
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.feature.order.OrderState
import com.kakao.logistics.feature.order.orderform.OrderFormNavigation.AddressPickerAction
import com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormState
import com.kakao.logistics.feature.order.orderform.delivery.parcel.ParcelDeliveryOrderFormState
import com.kakao.logistics.feature.order.orderform.quick.FendaRoState
import com.kakao.logistics.feature.payment.LogisticsPaymentSetupDialogFragment
import app.ext2.safeNavigate

internal class OrderFormNavigationHandler(
    private val navigation: OrderFormNavigation?,
    private val fragment: OrderFormFragment,
) : Function4<OrderState, FendaRoState, ParcelDeliveryOrderFormState, ConvOrderFormState, Unit> {

    /**
     * Only the state matching the navigation's form type is read. For example, a
     * QuickAddressDeparture reads only fendaRoState.
     */
    override fun invoke(
        orderState: OrderState,
        fendaRoState: FendaRoState,
        parcelDeliveryOrderFormState: ParcelDeliveryOrderFormState,
        convOrderFormState: ConvOrderFormState,
    ) {
        when (navigation) {
            is AddressPickerAction -> {
                // Used as an expression, this when must cover every AddressPickerAction subtype,
                // so adding a subtype requires a branch here.
                val direction = when (navigation) {
                    is AddressPickerAction.ConvActionAddressDeparture -> {
                        // Departure and destination picks for the conv form build the same
                        // pre-check params from the conv state and both current addresses.
                        val params = fragment.convOrderFormViewModel.createConvPreCheckParams(
                            convOrderFormState, orderState.departureAddress, orderState.destinationAddress
                        )
                        // Each form type uses its own request key. If no item is selected, the
                        // order type falls back to CONV_STORE_PARCEL_TO_CUSTOMER.
                        AddressDirections.actionAddressDeparture(
                            fragmentRequestKey = "REQ_KEY_CONV_ORDER_FORM_ADDRESS",
                            orderType = convOrderFormState.selectedItem?.orderType
                                ?: OrderType.CONV_STORE_PARCEL_TO_CUSTOMER,
                            convPreCheckParams = params
                        )
                    }
                    is AddressPickerAction.ConvActionAddressDestination -> {
                        val params = fragment.convOrderFormViewModel.createConvPreCheckParams(
                            convOrderFormState, orderState.departureAddress, orderState.destinationAddress
                        )
                        AddressDirections.actionAddressDestination(
                            fragmentRequestKey = "REQ_KEY_CONV_ORDER_FORM_ADDRESS",
                            orderType = convOrderFormState.selectedItem?.orderType
                                ?: OrderType.CONV_STORE_PARCEL_TO_CUSTOMER,
                            convPreCheckParams = params
                        )
                    }
                    is AddressPickerAction.ParcelAddressDeparture -> {
                        // Parcel picks fall back to OrderType.DELIVERY when no parcel item is
                        // selected.
                        OrderFormDirections.actionAddressDeparture(
                            true,
                            fragmentRequestKey = "REQ_KEY_PARCEL_ORDER_FORM_ADDRESS",
                            orderType = parcelDeliveryOrderFormState.selectedItem?.orderType ?: OrderType.DELIVERY
                        )
                    }
                    is AddressPickerAction.ParcelAddressDestination -> {
                        OrderFormDirections.actionAddressDestination(
                            true,
                            fragmentRequestKey = "REQ_KEY_PARCEL_ORDER_FORM_ADDRESS",
                            orderType = parcelDeliveryOrderFormState.selectedItem?.orderType ?: OrderType.DELIVERY
                        )
                    }
                    is AddressPickerAction.QuickAddressDeparture -> {
                        // Quick picks fall back to OrderType.QUICK when fendaRoState has no
                        // selected item.
                        OrderFormDirections.actionAddressDeparture(
                            true,
                            fragmentRequestKey = "REQ_KEY_QUICK_ORDER_FORM_ADDRESS",
                            orderType = fendaRoState.selectedItem?.orderType ?: OrderType.QUICK
                        )
                    }
                    is AddressPickerAction.QuickAddressDestination -> {
                        OrderFormDirections.actionAddressDestination(
                            true,
                            fragmentRequestKey = "REQ_KEY_QUICK_ORDER_FORM_ADDRESS",
                            orderType = fendaRoState.selectedItem?.orderType ?: OrderType.QUICK
                        )
                    }
                    is AddressPickerAction.RouteMap -> {
                        // The route map receives the navigation's skipResetAddress flag unchanged.
                        OrderFormDirections.actionRouteMap(navigation.skipResetAddress)
                    }
                }
                val navController = fragment.findNavController()
                // All address picker directions share this single navigation call through
                // safeNavigate with the fragment.
                navController.safeNavigate(direction, fragment)
            }
            is OrderFormNavigation.PaymentSetupDialog -> {
                // A new dialog instance is shown on each call, using the amount, payment info and
                // config carried by the navigation.
                LogisticsPaymentSetupDialogFragment()
                    .show(
                        fragment.childFragmentManager,
                        navigation.originPayAmount,
                        navigation.paymentInfo,
                        navigation.paymentSetupConfig
                    )
            }
            is OrderFormNavigation.RequestAddressDialog -> {
                fragment.showListDialog()
            }
            OrderFormNavigation.Back -> {
                // Going through the dispatcher lets any enabled registered callback handle the
                // press before the default behavior.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            else -> {}
        }
    }
}
