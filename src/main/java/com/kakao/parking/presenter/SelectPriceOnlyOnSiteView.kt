/*
 * Declares the calls SelectPriceOnlyOnSitePresenter makes on its screen. The presenter holds the
 * lot and the user's choices and pushes them through these calls. The screen runs the dialogs and
 * hands a confirmation back by invoking the ok lambda it was given.
 */
package com.kakao.parking.presenter

import app.links.Vehicle
import com.kakao.parking.api.model.AdditionalProduct
import com.kakao.parking.api.model.DiscountPolicy
import com.kakao.parking.api.model.LogPredict
import com.kakao.parking.api.model.LotDepartureTime
import com.kakao.parking.api.model.ParkingInOutLog
import com.kakao.parking.api.model.ParkingLot
import com.kakao.parking.api.model.Pick
import com.kakao.parking.ui.view.ticket.TicketItem
import java.util.Date

/**
 * The screen of an on-site-only parking lot (SelectPriceOnlyOnSiteActivity): the lot's tickets and
 * additional products of the chosen day, its occupancy graph, the car and payment rows, and the
 * dialogs that confirm or refuse a reservation.
 */
interface SelectPriceOnlyOnSiteView {
    /**
     * Called after each load of the lot with the day the presenter holds, which is null until
     * setParkingLot got a date or a day tab was chosen.
     */
    fun setParkingLot(parkingLot: ParkingLot, parkingDate: Date?)
    fun showOnSiteTutorials()
    /**
     * Called from a day tab with the chosen date, and only once the lot has loaded.
     */
    fun updatePriceItemsByDay(parkingLot: ParkingLot, date: Date?)
    /**
     * Set false while the departure-time request runs and true again in its finally block, so the
     * button comes back on after success or failure while the screen is attached.
     */
    fun setAIDepartureButtonEnable(enable: Boolean)
    /**
     * The presenter ends a pick for an additional product here; a pick without one ends in
     * gotoMoveGuide with the pick's token instead.
     */
    fun gotoPaymentComplete(pick: Pick, additionalProduct: AdditionalProduct)
    /**
     * The presenter passes true when reserve() finds no car chosen.
     */
    fun showChangeCar(isFromReserveBtn: Boolean)
    /**
     * Gets the car's name and model name joined by a space with blank parts dropped, e.g. "Home"
     * and "" give "Home"; null when the car is cleared.
     */
    fun setCarText(text: String?)
    fun confirmOnSitePick(findMyCar: Boolean?, ok: () -> Unit)
    fun confirmAuto(ok: () -> Unit)
    /**
     * ok posts the pick; a second confirmation while a request is in flight is ignored by the
     * presenter.
     */
    fun confirmReserve(selectedCar: Vehicle, selectedTicketItem: TicketItem?, parkingLot: ParkingLot?, ok: () -> Unit)
    fun confirmQualDiscount(discountPolicy: DiscountPolicy, submit: () -> Unit)
    fun gotoMoveGuide(pickToken: String)
    fun gotoAutoApply(parkingInOutLog: ParkingInOutLog)
    fun gotoCollectDebt()
    fun showCannotReserveParkingLotAsKakaoOffDialogForRefind(parkingLotId: String?)
    fun showCannotReserveParkingLotAsMechanicalDialogForRefind(parkingLotId: String?)
    fun showCannotReserveParkingLotAsStopOrFullDialogForRefind(parkingLotId: String?)
    fun showCannotReserveParkingLotAsParkingLotOffDialogForRefind(parkingLotId: String?)
    fun selectTicketItem()
    fun refreshCoupon(needSetParkingLotCoupon: Boolean, couponUsable: Boolean, isNeedWaitRefreshComplete: Boolean)
    fun showPaymentSetupFragment(isFromReserveBtn: Boolean)
    fun showCouponBlackListParkingLotDialog(ok: () -> Unit)
    fun gotoParkingLotDetail(parkingLotId: String)
    fun showAIDepartureTime(lotDepartureTime: LotDepartureTime)
    fun showErrorForReset(message: String)
    fun showErrorForRecommend(message: String)
    fun showErrorForRecommendMechanical(message: String)
    fun showErrorForCustomerCenter(message: String)
    fun showErrorForHome(message: String)
    fun showErrorForMultiCall(message: String)
    fun showQualDiscount(discountPolicy: DiscountPolicy)
    fun setDiscount(showVisitDiscount: Boolean, showQualDiscount: Boolean)
    fun startAdditionalItemDetail(additionalProduct: AdditionalProduct, parkingLot: ParkingLot?)
    /**
     * currentTimeIndex is the current hour for today's graph when it lies within predictList, else
     * null; at 23 with 24 entries it is 23, with 12 entries null, and tomorrow is always null.
     */
    fun drawParkingLotPredictGraph(logPredict: LogPredict, currentTimeIndex: Int?)
}
