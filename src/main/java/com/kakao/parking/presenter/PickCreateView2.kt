package com.kakao.parking.presenter

import com.kakao.t.plugin.payment.OfflinePaymentMethod

/** The auto pass (on-site plus) apply screen: the car, the payment, the agreement and the apply button. */
interface PickCreateView2 {
    fun gotoCollectDebt()
    fun showAgreements()
    fun setDuplicated(duplicated: Boolean)
    fun showErrorForCustomerCenter(message: String)
    fun setPaymentMethod(paymentMethod: OfflinePaymentMethod?)
    fun setApplyAvailable(available: Boolean)
    fun setCarText(text: String)
    fun gotoOnSitePickApplying(pickToken: String)
    fun showPaymentSetupFragment()
}
