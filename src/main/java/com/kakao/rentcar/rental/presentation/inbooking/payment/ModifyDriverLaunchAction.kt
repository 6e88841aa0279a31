/*
 * Builds the modify-driver intent from a snapshot of the payment state and starts it through
 * driverInfoLauncher, not the add flow's driverMinAgeLauncher.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import com.kakao.rentcar.rental.presentation.driver.modify.ModifyDriverActivity

internal class ModifyDriverLaunchAction(
    private val fragment: PaymentFragment,
) : (PaymentState) -> Unit {

    override fun invoke(state: PaymentState) {
        // A null name or birth date becomes an empty string here, and no license check list is
        // passed, unlike the add flow.
        fragment.driverInfoLauncher.launch(
            ModifyDriverActivity.getIntent(
                fragment.requireContext(),
                state.bookingPreparingData.driverMinAge,
                state.paymentExtraInfo.driver.name ?: "",
                state.paymentExtraInfo.driver.dateOfBirth ?: "",
                state.paymentExtraInfo.driver.contact,
                state.bookingPreparingData.pickupInformation.datetime
            )
        )
    }
}
