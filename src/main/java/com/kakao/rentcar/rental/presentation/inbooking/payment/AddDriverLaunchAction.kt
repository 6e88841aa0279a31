/*
 * Builds the add-driver intent from a snapshot of the payment state and starts it through the
 * fragment's driverMinAgeLauncher.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import com.kakao.rentcar.rental.presentation.driver.add.AddDriverActivity

internal class AddDriverLaunchAction(
    private val fragment: PaymentFragment,
) : (PaymentState) -> Unit {

    override fun invoke(state: PaymentState) {
        // Unlike ModifyDriverLaunchAction, this passes name and birth date without empty-string
        // defaults and also sends the driver license check list. requireContext throws if the
        // fragment is not attached.
        fragment.driverMinAgeLauncher.launch(
            AddDriverActivity.getIntent(
                fragment.requireContext(),
                state.bookingPreparingData.driverMinAge,
                state.paymentExtraInfo.driver.name,
                state.paymentExtraInfo.driver.dateOfBirth,
                state.paymentExtraInfo.driver.contact,
                state.bookingPreparingData.pickupInformation.datetime,
                state.paymentExtraInfo.driverLicenseCheckList
            )
        )
    }
}
