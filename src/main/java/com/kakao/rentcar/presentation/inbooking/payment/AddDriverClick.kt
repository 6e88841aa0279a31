package com.kakao.rentcar.presentation.inbooking.payment

import android.view.View
import booking.CallCreateStatus
import com.kakao.rentcar.domain.entity.PaymentExtraInfo
import com.kakao.rentcar.presentation.driver.add.AddDriverActivity
import com.kakao.rentcar.vertical.VerticalTracking

/**
 * 운전자 추가 버튼.
 * 운전자 정보를 넘겨 운전자 추가 화면으로 이동한다.
 */
internal class AddDriverClick(
    private val fragment: PaymentFragment,
    private val callCreateStatus: CallCreateStatus,
    private val paymentExtraInfo: PaymentExtraInfo,
) : (View) -> Unit {

    /**
     * Unlike ModifyDriverClick, this launches even when the driver's name or birth date is null,
     * and it also passes the license checklist. It logs clickAddDriver with false.
     */
    override fun invoke(view: View) {
        VerticalTracking.DriverClickTracker.clickAddDriver(false)
        fragment.addDriverLauncher.launch(
            AddDriverActivity.getIntent(
                context = fragment.requireContext(),
                minDriverAge = callCreateStatus.driverMinAge,
                driverName = paymentExtraInfo.driver.name,
                driverBirth = paymentExtraInfo.driver.dateOfBirth,
                driverContact = paymentExtraInfo.driver.contact,
                pickupDatetime = callCreateStatus.pickupInformation.datetime,
                driverLicenseCheckList = paymentExtraInfo.driverLicenseCheckList,
            ),
        )
    }
}
