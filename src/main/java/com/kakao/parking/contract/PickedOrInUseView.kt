package com.kakao.parking.contract

import com.kakao.parking.data.model.DiscountPolicy
import com.kakao.parking.data.model.ParkingLot
import com.kakao.parking.data.model.Pick
import payment4.PaymentProviders.PaymentMethod2

/**
 * The screen of a pick made ahead (picked, or its car wash in use), as [PickedOrInUsePresenter]
 * drives it.
 */
interface PickedOrInUseView {

    fun setPick(pick: Pick)

    /** The method the pick pays with; [isOnChange] when it is a change the screen takes over. */
    fun setPaymentMethod(paymentMethod: PaymentMethod2?, isOnChange: Boolean)

    /** The payment sheet loads its payment info again. */
    fun refreshCoupon()

    fun onUpdatePayment()

    fun setDiscount(isVisitVisible: Boolean, isQualificationVisible: Boolean)

    fun setQualDiscount(shouldChecked: Boolean)

    /** Asks before the qualification discount is applied; [submit] applies it. */
    fun confirmQualDiscount(discountPolicy: DiscountPolicy, submit: () -> Unit)

    fun showQualDiscount(discountPolicy: DiscountPolicy)

    fun showVisitDiscount(discountPolicy: DiscountPolicy)

    fun showBlackListCouponToast(message: String?)

    fun showErrorForReset(message: String)

    fun showErrorForCustomerCenter()

    fun checkOnSitePickAvailable()

    fun gotoParkingLotPage(parkingLot: ParkingLot)

    /** The car entered the lot: the pick goes on in the in-progress screen. */
    fun gotoParking(pickToken: String)

    fun gotoReceipt(pickToken: String)

    fun gotoCancel(pick: Pick)

    fun gotoCustomerCenter()

    fun gotoHome()

    fun showCancelledByAdmin(pickToken: String)
}
