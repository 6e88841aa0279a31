package com.kakao.rentcar.presentation.inbooking.payment

import android.view.View
import booking.CallCreateStatus
import com.kakao.rentcar.domain.entity.PaymentExtraInfo
import com.kakao.rentcar.presentation.driver.modify.ModifyDriverActivity
import com.kakao.rentcar.vertical.VerticalTracking

/**
 * 운전자 정보 수정 버튼.
 * 기존 운전자 정보를 프리필하여 수정 Activity를 띄운다(이름/생년월일 없으면 아무 동작 안 함).
 */
internal class ModifyDriverClick(
    private val paymentExtraInfo: PaymentExtraInfo,
    private val fragment: PaymentFragment,
    private val callCreateStatus: CallCreateStatus,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Name and birth date must both be non-null to prefill the modify screen. Otherwise the
        // click does nothing, not even tracking.
        if (paymentExtraInfo.driver.name != null && paymentExtraInfo.driver.dateOfBirth != null) {
            // This passes true here, while AddDriverClick passes false to the same tracker.
            VerticalTracking.DriverClickTracker.clickAddDriver(true)
            // No license checklist is passed, unlike the add flow.
            fragment.updateDriverLauncher.launch(
                ModifyDriverActivity.getIntent(
                    context = fragment.requireContext(),
                    minDriverAge = callCreateStatus.driverMinAge,
                    driverName = paymentExtraInfo.driver.name,
                    driverBirth = paymentExtraInfo.driver.dateOfBirth,
                    driverContact = paymentExtraInfo.driver.contact,
                    pickupDatetime = callCreateStatus.pickupInformation.datetime,
                ),
            )
        }
    }
}
