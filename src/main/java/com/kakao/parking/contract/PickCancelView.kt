package com.kakao.parking.contract

import com.kakao.parking.api.model.FailType

/** The screen telling the user an on-site pick failed, and why. */
interface PickCancelView {

    fun setFailReason(failType: FailType)

    fun goToParkingHome()

    /** Opens the customer center chat, where the failure can be reported. */
    fun gotoCustomerCenter()
}
