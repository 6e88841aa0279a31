/*
 * Click handler for editing the driver. When the driver's name and birth date both exist, it
 * records the tracking event and opens the modify-driver screen through the fragment's update
 * launcher, prefilled with the driver's details and pickup time; otherwise the click does nothing.
 */
package com.kakao.rentcar.presentation.inbooking.payment

import android.view.View
import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.domain.entity.BookingPreparingData
import com.kakao.rentcar.domain.entity.DriverMinAge
import com.kakao.rentcar.domain.entity.PaymentExtraInfo
import com.kakao.rentcar.presentation.driver.modify.ModifyDriverActivity
import com.kakao.rentcar.rental.domain.entity.DriverMinAge as RentalDriverMinAge

/**
 * 운전자 정보 수정 버튼.
 * 기존 운전자 정보를 프리필하여 수정 Activity를 띄운다(이름/생년월일 없으면 아무 동작 안 함).
 */
internal class ModifyDriverClick(
    private val paymentExtraInfo: PaymentExtraInfo,
    private val fragment: PaymentFragment,
    private val callCreateStatus: BookingPreparingData,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // If either field is null the click is ignored silently, with no tracking and no screen.
        if (paymentExtraInfo.driver.name != null && paymentExtraInfo.driver.dateOfBirth != null) {
            TiaraTracker.PaymentTracker.clickAddDriver(true)
            // Unlike the add flow, no license check list is passed; the minimum age still defaults
            // to TWENTY_ONE, and requireNotNull throws on a null pickup time.
            fragment.updateDriverLauncher.launch(
                ModifyDriverActivity.getIntent(
                    context = fragment.requireContext(),
                    driverMinAge = RentalDriverMinAge.valueOf((callCreateStatus.driverMinAge ?: DriverMinAge.TWENTY_ONE).name),
                    name = paymentExtraInfo.driver.name,
                    dateOfBirth = paymentExtraInfo.driver.dateOfBirth,
                    phone = paymentExtraInfo.driver.contact,
                    pickupDateTime = requireNotNull(callCreateStatus.pickupInformation.datetime),
                ),
            )
        }
    }
}
