package com.kakao.parking.barcode

/** The barcode number entry screen, as [BarcodeNumberPresenter] drives it. */
interface BarcodeNumberView {
    fun setSubmitEnabled(isEnabled: Boolean)
    fun setDeleteButtonShow(isShowing: Boolean)
    fun finishWithAuthNumber(authNumber: CharSequence)
}
