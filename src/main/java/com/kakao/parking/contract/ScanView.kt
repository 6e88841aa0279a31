package com.kakao.parking.contract

/** The barcode scan screen of a pick, as [ScanPresenter] drives it. */
interface ScanView {
    fun startTimer()
    fun cancelTimer()
    fun gotoAuthNumber()
    fun gotoParking()
    fun showErrorInvalidCode()
    fun showErrorForCustomerCenter(message: String)
}
