/*
 * Records a tracking event, then opens the add-driver screen through the fragment's launcher. The
 * screen is prefilled with the current driver's name, birth date and contact, and with the
 * booking's pickup time and license check list.
 */
package com.kakao.rentcar.presentation.inbooking.payment

import android.view.View
import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.domain.entity.BookingPreparingData
import com.kakao.rentcar.domain.entity.DriverMinAge
import com.kakao.rentcar.domain.entity.PaymentExtraInfo
import com.kakao.rentcar.presentation.driver.add.AddDriverActivity
import com.kakao.rentcar.rental.domain.entity.DriverMinAge as RentalDriverMinAge

/**
 * 운전자 추가 버튼.
 * 운전자 정보를 넘겨 운전자 추가 화면으로 이동한다.
 */
internal class AddDriverClick(
    private val fragment: PaymentFragment,
    private val callCreateStatus: BookingPreparingData,
    private val paymentExtraInfo: PaymentExtraInfo,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Passes false here, while the modify-driver handler passes true for the same event.
        TiaraTracker.PaymentTracker.clickAddDriver(false)
        // The minimum age falls back to TWENTY_ONE and is mapped to the rental enum by constant
        // name, so valueOf throws if that name is absent there; requireNotNull throws when the
        // pickup datetime is null.
        fragment.addDriverLauncher.launch(
            AddDriverActivity.getIntent(
                context = fragment.requireContext(),
                driverMinAge = RentalDriverMinAge.valueOf((callCreateStatus.driverMinAge ?: DriverMinAge.TWENTY_ONE).name),
                name = paymentExtraInfo.driver.name,
                dateOfBirth = paymentExtraInfo.driver.dateOfBirth,
                phone = paymentExtraInfo.driver.contact,
                pickupDateTime = requireNotNull(callCreateStatus.pickupInformation.datetime),
                licenseCheckList = paymentExtraInfo.driverLicenseCheckList,
            ),
        )
    }
}
