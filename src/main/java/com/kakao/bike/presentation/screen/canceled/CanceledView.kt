package com.kakao.bike.presentation.screen.canceled

/**
 * What CanceledPresenter asks of the canceled-trip screen.
 */
interface CanceledView {
    fun showInsuranceInfo()

    fun gotoHome()
}
