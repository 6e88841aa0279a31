/*
 * Fills an option list dialog with three address-request choices: departure, destination and both.
 * Picking a row opens a RequestAddressDialog for that address type and then dismisses the option
 * dialog held by the given dialog scope.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.feature.order.address.requestaddress.RequestAddressDialog
import app.dialog.OptionDialog
import app.dialog.SelectionAdapter
import app.dialog.StandardDialogScope
import com.kakao.taxi.R
import app.ui.util.dismissSafely

internal class OrderFormAddressOptionsBuilder(
    private val fragment: OrderFormFragment,
    private val standardDialogScope: StandardDialogScope,
) : Function1<OptionDialog.ListBuilder, Unit> {
    override fun invoke(listBuilder: OptionDialog.ListBuilder) {
        listBuilder.adapter(
            SelectionAdapter(
                listOf(
                    fragment.getString(R.string.logistics_address_request_select_departure),
                    fragment.getString(R.string.logistics_address_request_select_destination),
                    fragment.getString(R.string.logistics_address_request_select_both),
                ),
                false,
                0,
            ) { position ->
                // Maps the selected option row to the address the request dialog asks for
                val addressType = when (position) {
                    // Row order here must match the order of the three strings above.
                    DEPARTURE_POSITION -> RequestAddressDialog.AddressType.DEPARTURE
                    // Any position other than 0 or 1, that is the third row, maps to BOTH.
                    DESTINATION_POSITION -> RequestAddressDialog.AddressType.DESTINATION
                    else -> RequestAddressDialog.AddressType.BOTH
                }
                // The third argument is passed as null for every choice.
                val args = RequestAddressDialog.RequestAddressDialogArgs("퀵_주문서", addressType, null)
                val dialog = RequestAddressDialog.newInstance(args)
                // Shown on the fragment's child fragment manager under a fixed tag.
                dialog.show(fragment.childFragmentManager, "REQUEST_ADDRESS_DIALOG")
                // The option dialog is dismissed only after the request dialog has been shown.
                standardDialogScope.dialog.dismissSafely()
            }
        )
    }

    companion object {
        private const val DEPARTURE_POSITION = 0
        private const val DESTINATION_POSITION = 1
    }
}
