/*
 * Declares the calls SelectPriceViewModel makes on the price screen. Besides the lot, list and
 * graph, the screen confirms the car before the reservation and keeps the reserve button and
 * payment row in step with the chosen item, car and day. It can also uncheck the qualification
 * switch. Each dialog hands the user's answer back through the lambdas it receives.
 */
package com.kakao.parking.selectprice

import app.links.Vehicle
import com.kakao.parking.api.model.AdditionalProduct
import com.kakao.parking.api.model.DiscountPolicy
import com.kakao.parking.api.model.LogPredict
import com.kakao.parking.api.model.LotDepartureTime
import com.kakao.parking.api.model.ParkingInOutLog
import com.kakao.parking.api.model.ParkingLot
import com.kakao.parking.api.model.Pick
import com.kakao.parking.api.model.PickKind
import com.kakao.parking.api.model.PriceItem
import com.kakao.parking.ui.view.ticket.SelectTicketItem
import java.util.Date

/**
 * The price screen of a lot reserved ahead (SelectPriceActivity): the lot's tickets of today or
 * tomorrow, its occupancy graph and discounts, the car and payment rows, and the dialogs that
 * confirm or refuse the reservation.
 */
interface SelectPriceView {
    fun confirmAuto(ok: () -> Unit)
    fun confirmOnSitePick(findMyCar: Boolean?, ok: (() -> Unit))
    fun confirmQualDiscount(discountPolicy: DiscountPolicy, submit: (() -> Unit))
    /**
     * ok posts the pick; it is reached only after confirmVehicle's ok.
     */
    fun confirmReserve(selectedCar: Vehicle, selectedTicketItem: SelectTicketItem?, parkingLot: ParkingLot?, ok: (() -> Unit))
    /**
     * ok leads on to confirmReserve; change reopens the car picker as if from the reserve button.
     */
    fun confirmVehicle(selectedCar: Vehicle, ok: () -> Unit, change: () -> Unit)
    /**
     * currentTimeIndex is null for tomorrow and for an hour past the end of predictList.
     */
    fun drawParkingLotPredictGraph(logPredict: LogPredict, currentTimeIndex: Int?)
    fun gotoAutoApply(parkingInOutLog: ParkingInOutLog)
    fun gotoCollectDebt()
    fun gotoMoveGuide(pickToken: String)
    fun gotoMultiList(pickToken: String, pickKind: PickKind)
    fun gotoParkingLotDetail(parkingLotId: String)
    fun gotoPaymentComplete(pick: Pick, additionalProduct: AdditionalProduct)
    /**
     * The view model passes true, the lot's couponUsable flag and true.
     */
    fun refreshCoupon(needSetParkingLotCoupon: Boolean, couponUsable: Boolean, needTheNameOfTheParkingLot: Boolean)
    fun setAIDepartureButtonEnable(enable: Boolean)
    /**
     * Gets name and number joined by a space with null parts dropped, or null when no car is
     * chosen.
     */
    fun setCarText(text: String?)
    fun setDiscount(showVisitDiscount: Boolean, showQualDiscount: Boolean)
    fun setParkingLot(parkingLot: ParkingLot, date: Date?)
    /**
     * Called with false only, to uncheck the switch when the user turned the discount on but the
     * lot has no policy.
     */
    fun setQualDiscount(isChecked: Boolean)
    /**
     * Called only when a lot and a day are both held; isSelectedVehicle tells whether a car is
     * chosen.
     */
    fun setReserveAvailable(isSelectedVehicle: Boolean, parkingLot: ParkingLot, date: Date)
    /**
     * selectedTicketItem is null when nothing is chosen; this and updatePaymentMethod are
     * refreshed together with setReserveAvailable.
     */
    fun setReserveBtnText(parkingLot: ParkingLot, selectedTicketItem: SelectTicketItem?)
    fun showAIDepartureTime(lotDepartureTime: LotDepartureTime)
    fun showCannotReserveParkingLotAsKakaoOffDialogForRefind(parkingLotId: String?)
    fun showCannotReserveParkingLotAsMechanicalDialogForRefind(parkingLotId: String?)
    fun showCannotReserveParkingLotAsParkingLotOffDialogForRefind(parkingLotId: String?)
    fun showCannotReserveParkingLotAsStopOrFullDialogForRefind(parkingLotId: String?)
    fun showChangeCar(isFromReserveBtn: Boolean)
    fun showCouponBlackListParkingLotDialog(ok: () -> Unit)
    fun showErrorForCustomerCenter(message: String)
    fun showErrorForHome(message: String)
    fun showErrorForMultiCall(message: String)
    fun showErrorForRecommend(message: String)
    fun showErrorForRecommendMechanical(message: String)
    fun showErrorForReset(message: String)
    /**
     * Called only for a chosen item that carries a price item.
     */
    fun setSelectedPriceItem(priceItem: PriceItem)
    fun showPaymentSetupFragment(isFromReserveBtn: Boolean)
    fun showQualDiscount(discountPolicy: DiscountPolicy)
    fun showVisitDiscount(discountPolicy: DiscountPolicy)
    fun startAdditionalItemDetail(additionalProduct: AdditionalProduct, parkingLot: ParkingLot?)
    fun updatePaymentMethod(parkingLot: ParkingLot, selectedTicketItem: SelectTicketItem?)
    fun updatePriceItemsByDay(parkingLot: ParkingLot, date: Date?)
    /**
     * anotherDate is the day not chosen, and is null until a day tab has been clicked.
     */
    fun updateReservationCheck(parkingLot: ParkingLot, date: Date?, anotherDate: Date?)
}
