package com.kakao.parking.presenter

/** The screen telling the user the operator cancelled their pick. */
interface CanceledByAdminView {

    /** Opens the customer center chat, where the cancel can be reported. */
    fun gotoCustomerCenter()
}
