/*
 * Runs the price screen of a lot reserved ahead by holding the lot, the chosen day, car, item and
 * payment method, and pushing them into SelectPriceView. onAttach creates a main-thread scope that
 * every request runs in, and onDetach cancels it and drops the view, so no request starts outside
 * that window. onResume reloads the lot once an id is set, and checkAvailable refreshes the
 * reserve button when a lot and a day are both held. reserve() goes through car, payment method,
 * car confirmation and reservation confirmation before postPick sends the request.
 */
package com.kakao.parking.selectprice

import app.links.Vehicle
import app.parking3.ParkingManager
import com.kakao.parking.api.ReservePickApi
import com.kakao.parking.api.ReservePickRequest
import com.kakao.parking.api.model.AdditionalProduct
import com.kakao.parking.api.model.LotPredictResult
import com.kakao.parking.api.model.ParkingLot
import com.kakao.parking.presenter.SelectPriceOnlyOnSiteApi
import com.kakao.parking.ui.view.ticket.SelectTicketItem
import com.kakao.parking.ui.view.ticket.SelectTicketItem.ItemType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import payment4.PaymentProviders.PaymentMethod2
import timber.log.Timber
import java.util.Calendar
import java.util.Date

/**
 * Drives the price screen of a lot reserved ahead: loads the lot and its occupancy prediction,
 * lists the tickets of the chosen day, applies the qualification discount and reserves the chosen
 * ticket (or product) with the chosen car and payment method.
 */
class SelectPriceViewModel(
    private val api: SelectPriceOnlyOnSiteApi = ParkingManager.delegate.retrofit.create(SelectPriceOnlyOnSiteApi::class.java),
    private val reservePickApi: ReservePickApi = ParkingManager.delegate.retrofit.create(ReservePickApi::class.java),
) {
    /**
     * Every use goes through ?. so a result that arrives after detach touches no screen.
     */
    private var view: SelectPriceView? = null
    /**
     * SupervisorJob keeps one failed request from cancelling the others; each launch also catches
     * its own failures.
     */
    private var scope: CoroutineScope? = null

    /**
     * Empty until setParkingLot; onResume loads nothing while it is empty.
     */
    private var parkingLotId: String = ""
    private var parkingLot: ParkingLot? = null
    /**
     * Loaded only when the caller or the lot supports the full prediction; drawPredict does
     * nothing while it is null.
     */
    private var predict: LotPredictResult? = null
    private var isSupportPredictFull = false
    private var searchHistoryCoord: String? = null
    private var searchHistoryName: String? = null
    private var paymentMethod: PaymentMethod2? = null
    private var selectedVehicle: Vehicle? = null
    private var selectedItem: SelectTicketItem? = null
    /**
     * Becomes true only from the confirm popup's submit callback, not when the switch is turned
     * on.
     */
    private var qualDiscountApplied = false
    /**
     * Keeps postPick to one request in flight; reset in its finally block.
     */
    private var reserving = false

    /**
     * Null means no day yet, so the first tab click is not counted as a change.
     */
    private var selectedDate: Date? = null
    private var otherDate: Date? = null
    private var selectedIndex = 0
    /**
     * Counts tab switches to another index: with no date set, today then tomorrow then today gives
     * 1; clicking today twice gives 0.
     */
    private var priceChangeCount = 0

    fun onAttach(view: SelectPriceView) {
        this.view = view
        // A new scope on each attach, since onDetach cancels and drops the previous one.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    fun onDetach() {
        scope?.cancel()
        scope = null
        view = null
    }

    /** The lot is loaded again on each return, so its tickets are current. */
    fun onResume() {
        // loadParkingLot also needs the scope, so nothing loads before onAttach.
        if (parkingLotId.isNotEmpty()) loadParkingLot()
    }

    fun setSearchHistoryCoord(coord: String?) {
        searchHistoryCoord = coord
    }

    fun setSearchHistoryName(name: String?) {
        searchHistoryName = name
    }

    fun setSupportPredictFull(support: Boolean) {
        isSupportPredictFull = support
    }

    fun setParkingLot(parkingLotId: String, date: Date?) {
        this.parkingLotId = parkingLotId
        // The date is only kept here; nothing loads until onResume.
        selectedDate = date
    }

    /** How often the user switched the day while on the screen. */
    fun getLogPriceChange(): Int = priceChangeCount

    fun getSelectTicketItem(): SelectTicketItem? = selectedItem

    /** The user chose [item] in the list (or the list preselected it). */
    fun selectTicketItem(item: SelectTicketItem?) {
        selectedItem = item
        // A null item clears the choice and still refreshes the button.
        item?.priceItem?.let { view?.setSelectedPriceItem(it) }
        checkAvailable()
    }

    fun showAdditionalItemDetail(product: AdditionalProduct, parkingLot: ParkingLot?) {
        view?.startAdditionalItemDetail(product, parkingLot)
    }

    fun setSelectedVehicle(vehicle: Vehicle?) {
        selectedVehicle = vehicle
        // listOfNotNull drops null parts, e.g. a null name leaves the number alone.
        view?.setCarText(vehicle?.let { listOfNotNull(it.name, it.number).joinToString(" ") })
        checkAvailable()
    }

    fun setPaymentMethod(paymentMethod: PaymentMethod2?) {
        this.paymentMethod = paymentMethod
    }

    /** Updates the reserve button and the payment row for the chosen ticket, car and day. */
    fun checkAvailable() {
        val view = view ?: return
        val lot = parkingLot ?: return
        // Does nothing until view, lot and day are all present; loadParkingLot does not call it,
        // so after a load the button waits for the next item or car change.
        val date = selectedDate ?: return
        view.setReserveAvailable(selectedVehicle != null, lot, date)
        view.setReserveBtnText(lot, selectedItem)
        view.updatePaymentMethod(lot, selectedItem)
    }

    /**
     * The user chose the day [date] ([other] is the day not chosen, [index] 0 for today and 1 for
     * tomorrow): its tickets are listed and its prediction graph drawn.
     */
    fun onClickTabByDay(date: Date, other: Date, index: Int) {
        if (selectedDate != null && index != selectedIndex) priceChangeCount++
        selectedDate = date
        // Kept so a reload can redraw the reservation check for the same pair of days.
        otherDate = other
        selectedIndex = index
        // Before the lot has loaded only the day is kept; loadParkingLot lists it when the lot
        // arrives.
        parkingLot?.let {
            view?.updatePriceItemsByDay(it, date)
            view?.updateReservationCheck(it, date, other)
        }
        drawPredict()
    }

    fun showParkingLotDetail() {
        view?.gotoParkingLotDetail(parkingLotId)
    }

    fun showVisitDiscount() {
        // Shows nothing when the lot or its policy is missing.
        parkingLot?.visitDiscountPolicy?.let { view?.showVisitDiscount(it) }
    }

    fun showQualDiscount() {
        parkingLot?.qualDiscountPolicy?.let { view?.showQualDiscount(it) }
    }

    /** Turning the qualification discount on asks first; the popup's cancel turns it off again. */
    fun changeQualDiscount(checked: Boolean) {
        // The same state twice is ignored, e.g. when the view sets the switch back to its current
        // value.
        if (checked == qualDiscountApplied) return
        val policy = parkingLot?.qualDiscountPolicy
        if (checked && policy != null) {
            // The flag stays false until the popup submits.
            view?.confirmQualDiscount(policy) { qualDiscountApplied = true }
        } else {
            // Covers turning the discount off and turning it on for a lot without a policy; only
            // the second case unchecks the switch again.
            qualDiscountApplied = false
            if (checked) view?.setQualDiscount(false)
        }
    }

    fun showAIDepartureTime() {
        val scope = scope ?: return
        // Disabled during the request so repeated taps start no second call; re-enabled in
        // finally.
        view?.setAIDepartureButtonEnable(false)
        scope.launch {
            try {
                view?.showAIDepartureTime(api.getDepartureTime(parkingLotId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "departure time of $parkingLotId")
                view?.showErrorForMultiCall(e.message.orEmpty())
            } finally {
                view?.setAIDepartureButtonEnable(true)
            }
        }
    }

    /**
     * Reserves the chosen ticket or product: asks for a car and a payment method first where none
     * is set, confirms the car and then the reservation, and posts the pick.
     */
    fun reserve() {
        val view = view ?: return
        val lot = parkingLot ?: return
        // Order matters: with no item nothing happens, with no car the car picker opens, then with
        // no payment method the setup opens; the user must tap reserve again afterwards.
        val item = selectedItem ?: return
        val car = selectedVehicle ?: return view.showChangeCar(true)
        val method = paymentMethod ?: return view.showPaymentSetupFragment(true)
        // The second lambda lets the user change the car instead of confirming.
        view.confirmVehicle(car, {
            view.confirmReserve(car, item, lot) { postPick(car, lot, item, method) }
        }, { view.showChangeCar(true) })
    }

    private fun postPick(car: Vehicle, lot: ParkingLot, item: SelectTicketItem, method: PaymentMethod2) {
        val scope = scope ?: return
        if (reserving) return
        reserving = true
        val product = item.additionalProduct
        // kind follows the item type while carWashId follows whether the item has a product, so an
        // ADDITIONAL_ITEM without a product is sent with a null carWashId.
        val request = ReservePickRequest(
            carId = car.id,
            parkingLotId = lot.id,
            carWashId = product?.id,
            kind = if (item.type == ItemType.ADDITIONAL_ITEM) KIND_ADDITIONAL else KIND_RESERVE,
            paymentMethodType = method.type.value,
            autopayCardKey = method.id,
        )
        scope.launch {
            try {
                val pick = reservePickApi.postPick(request)
                // The next screen follows the product: payment complete with it, the move guide by
                // token without it.
                if (product != null) view?.gotoPaymentComplete(pick, product) else view?.gotoMoveGuide(pick.token)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "reserve at ${lot.id}")
                view?.showErrorForCustomerCenter(e.message.orEmpty())
            } finally {
                // Reset even after failure or cancellation, so a new reserve can post again.
                reserving = false
            }
        }
    }

    private fun loadParkingLot() {
        val scope = scope ?: return
        scope.launch {
            try {
                val lot = api.getParkingLot(parkingLotId)
                parkingLot = lot
                view?.setParkingLot(lot, selectedDate)
                view?.setDiscount(lot.visitDiscountSupported, lot.qualDiscountSupported)
                view?.refreshCoupon(true, lot.couponUsable, true)
                // Redraws the chosen day after each load, so a reload on resume keeps the list and
                // check in place.
                selectedDate?.let { date ->
                    view?.updatePriceItemsByDay(lot, date)
                    view?.updateReservationCheck(lot, date, otherDate)
                }
                // Fetched after the lot in the same coroutine; a failure here shows the recommend
                // error although the lot is already shown.
                if (isSupportPredictFull || lot.predictFull) {
                    predict = api.getOccupancyPredict(parkingLotId, ORIGIN)
                    drawPredict()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "parking lot $parkingLotId")
                view?.showErrorForRecommend(e.message.orEmpty())
            }
        }
    }

    /** Today's graph marks the current hour; tomorrow's has no marker. */
    private fun drawPredict() {
        val result = predict ?: return
        // Index 0 is today.
        val today = selectedIndex == 0
        val logPredict = (if (today) result.today else result.tomorrow) ?: return
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // At 14:00 with 24 entries the marker is 14; with 14 or fewer entries it is null.
        view?.drawParkingLotPredictGraph(logPredict, if (today) hour.takeIf { it < logPredict.predictList.size } else null)
    }

    private companion object {
        /**
         * Request kinds sent with the pick; ORIGIN is sent with the prediction request.
         */
        const val KIND_RESERVE = "reserve"
        const val KIND_ADDITIONAL = "additional_product"
        const val ORIGIN = "select_price"
    }
}
