/*
 * The screen side of OnSitePickPresenter: navigation to the receipt, parking, debt collection and
 * home, dialogs and toasts, and setters that show the presenter's state. Callbacks such as
 * confirmQualDiscount's submit and showSelectCarDialog's ok return the user's answer.
 */
package onsite

import app.identity.PinAction
import com.kakao.parking.data.model.Discount
import com.kakao.parking.data.model.DiscountPolicy
import com.kakao.parking.data.model.ParkingInOutLog
import user.model.Car

/**
 * The on-site pick screen as its presenter drives it.
 */
interface OnSitePickView {
    fun gotoReceipt(pickToken: String)
    fun gotoCanceledOnSitePickByAdmin(pickToken: String)
    fun gotoCollectDebt()
    fun gotoParking(pickToken: String, licensePlate: String?, parkingLotId: String)
    fun createdPick()
    fun goParkingHome()
    /**
     * The presenter turns the qualification discount on only when submit is called, so if it is
     * never called the discount stays off.
     */
    fun confirmQualDiscount(discountPolicy: DiscountPolicy, submit: () -> Unit)
    fun setTimer(until: Long?)
    fun showSelectCarDialog(toSelect: Int, vehicles: List<Car>, ok: (index: Int) -> Unit)
    /**
     * The presenter passes true with 0 when a pick request starts, and false with null when the
     * request fails or a push arrives.
     */
    fun showOnSitePickApplying(applying: Boolean, until: Long?)
    fun setParkingInOutLog(parkingInOutLog: ParkingInOutLog)
    fun showApplyToast(visible: Boolean)
    fun setDiscount(visit: Boolean, qual: Boolean)
    fun setDiscountList(discounts: List<Discount>?, discountDescription: String?)
    fun setQualDiscount(used: Boolean)
    fun refreshCoupon()
    fun requestPin(pinType: PinAction)
    fun showAgreements()
    fun showVisitDiscount(discountPolicy: DiscountPolicy)
    fun showQualDiscount(discountPolicy: DiscountPolicy)
    fun showOnSiteTutorials()
    fun showCouponBlackListParkingLotDialog(ok: () -> Unit)
    fun showFailedOnSitePick(pickToken: String)
    fun showCancelledByAdmin(pickToken: String)
    fun showErrorForCustomerCenter()
    fun changeVehicle(requestCode: String, inOutLogList: List<ParkingInOutLog>)
}
