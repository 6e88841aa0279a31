package com.kakao.parking.presenter

import android.content.Context
import app.links.Vehicle
import app.parking3.ParkingManager
import app.runtime.AppRuntime
import com.kakao.parking.api.ReservePickApi
import com.kakao.parking.api.ReservePickRequest
import com.kakao.parking.api.model.AdditionalProduct
import com.kakao.parking.api.model.LotPredictResult
import com.kakao.parking.api.model.ParkingLot
import com.kakao.parking.ParkingPlugin
import com.kakao.parking.ui.view.ticket.TicketItem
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
 * Drives the screen of a parking lot that is paid on site only: loads the lot and its occupancy
 * prediction, lists the tickets of the chosen day, and reserves the additional product (car wash)
 * the user picked with the chosen car and payment method.
 */
class SelectPriceOnlyOnSitePresenter(
    private val api: SelectPriceOnlyOnSiteApi = ParkingManager.delegate.retrofit.create(SelectPriceOnlyOnSiteApi::class.java),
    private val reservePickApi: ReservePickApi = ParkingManager.delegate.retrofit.create(ReservePickApi::class.java),
) {
    private var view: SelectPriceOnlyOnSiteView? = null
    private var scope: CoroutineScope? = null

    private var parkingLotId: String = ""
    private var parkingLot: ParkingLot? = null
    private var predict: LotPredictResult? = null
    private var isSupportPredictFull = false
    private var paymentMethod: PaymentMethod2? = null
    private var reserving = false

    /** The day shown (null until a tab is chosen) and whether it is today. */
    private var selectedDate: Date? = null
    private var selectedIndex: Int = 0

    /** The ticket or product the user chose in the list. */
    var selectTicketItem: TicketItem? = null

    /** The car the pick is made for; the car row shows it. */
    var selectedVehicle: Vehicle? = null
        set(value) {
            field = value
            view?.setCarText(value?.let { listOf(it.name, it.modelName).filter(String::isNotBlank).joinToString(" ") })
        }

    /** How often the user switched the day while on the screen. */
    var logPriceChange: Int = 0
        private set

    fun onAttach(view: SelectPriceOnlyOnSiteView) {
        this.view = view
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    fun onDetach() {
        scope?.cancel()
        scope = null
        view = null
    }

    /** The lot is loaded again on each return, so its tickets and products are current. */
    fun onResume() {
        if (parkingLotId.isNotEmpty()) loadParkingLot()
    }

    fun setSupportPredictFull(support: Boolean) {
        isSupportPredictFull = support
    }

    fun setParkingLot(parkingLotId: String, parkingDate: Date?) {
        this.parkingLotId = parkingLotId
        selectedDate = parkingDate
    }

    /**
     * The user chose the day [date] ([other] is the day not chosen, [index] 0 for today and 1 for
     * tomorrow): its tickets are listed and its prediction graph drawn.
     */
    fun onClickTabByDay(date: Date, other: Date, index: Int) {
        if (selectedDate != null && index != selectedIndex) logPriceChange++
        selectedDate = date
        selectedIndex = index
        Timber.d("select day $date (not $other)")
        parkingLot?.let { view?.updatePriceItemsByDay(it, date) }
        drawPredict()
    }

    fun showOnSiteTutorials() {
        view?.showOnSiteTutorials()
    }

    /** The user chose another row of the list. */
    fun onTicketItemSelected() {
        view?.selectTicketItem()
    }

    fun showAdditionalItemDetail(product: AdditionalProduct, parkingLot: ParkingLot?) {
        view?.startAdditionalItemDetail(product, parkingLot)
    }

    fun showParkingLotDetail() {
        view?.gotoParkingLotDetail(parkingLotId)
    }

    fun gotoNavi() {
        val lot = parkingLot ?: return
        val context = view as? Context ?: return
        // The route screen takes x/y in KATEC, so the lot's WGS84 point is converted first.
        val point = AppRuntime.delegate.location.wgs84ToKatec(lot.coord.lat, lot.coord.lng)
        AppRuntime.delegate.screen.showRouteActivity(
            context, ParkingPlugin.PRODUCT_CODE, point.x, point.y, lot.id, lot.name, lot.address
        )
    }

    fun showAIDepartureTime() {
        val scope = scope ?: return
        view?.setAIDepartureButtonEnable(false)
        scope.launch {
            try {
                val time = api.getDepartureTime(parkingLotId)
                view?.showAIDepartureTime(time)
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

    fun setPaymentMethod(paymentMethod: PaymentMethod2?) {
        this.paymentMethod = paymentMethod
    }

    /**
     * Reserves what the user chose: asks for a car and a payment method first where none is set,
     * then confirms the product and posts the pick.
     */
    fun reserve() {
        val view = view ?: return
        val lot = parkingLot ?: return
        val car = selectedVehicle ?: return view.showChangeCar(true)
        val method = paymentMethod ?: return view.showPaymentSetupFragment(true)
        val item = selectTicketItem ?: return
        view.confirmReserve(car, item, lot) {
            postPick(car, lot, item, method)
        }
    }

    private fun postPick(car: Vehicle, lot: ParkingLot, item: TicketItem, method: PaymentMethod2) {
        val scope = scope ?: return
        if (reserving) return
        reserving = true
        val product = item.additionalProduct
        val request = ReservePickRequest(
            carId = car.id,
            parkingLotId = lot.id,
            carWashId = product?.id,
            kind = if (product != null) KIND_ADDITIONAL else KIND_RESERVE,
            paymentMethodType = method.type.value,
            autopayCardKey = method.id,
        )
        scope.launch {
            try {
                val pick = reservePickApi.postPick(request)
                if (product != null) view?.gotoPaymentComplete(pick, product) else view?.gotoMoveGuide(pick.token)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "reserve at ${lot.id}")
                view?.showErrorForCustomerCenter(e.message.orEmpty())
            } finally {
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
        val today = selectedIndex == 0
        val logPredict = (if (today) result.today else result.tomorrow) ?: return
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val current = if (today) hour.takeIf { it < logPredict.predictList.size } else null
        view?.drawParkingLotPredictGraph(logPredict, current)
    }

    private companion object {
        const val KIND_RESERVE = "reserve"
        const val KIND_ADDITIONAL = "additional_product"
        const val ORIGIN = "select_price"
    }
}
