/*
 * Keeps the state of one pick screen between the view's calls: loadParkingInOutLog or
 * setSelectedVehicle chooses a log, select shows its lot's discounts, setPaymentData stores the
 * payment, apply asks for a PIN, and createPick sends the request from a coroutine. Pushes end the
 * applying state or turn the qualification discount off. onDetach cancels the scope, so a later
 * createPick launches nothing and a new attachment needs a new presenter.
 */
package onsite

import app.links.Vehicle
import app.parking.request.CreatePickRequest
import app.runtime.AppRuntime
import com.kakao.parking.data.model.ParkingInOutLog
import com.kakao.parking.delegates.payment.v2.model.PaymentData
import com.kakao.parking.delegates.payment.v2.model.toEnterPin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import model.PushEvent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import parking.garrivex.ParkingPassApi
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException

/**
 * Drives the on-site pick screen: which in/out log (car) the pick is for, the discounts of its lot,
 * the payment chosen, and the pick created once the PIN has been entered.
 */
class OnSitePickPresenter : KoinComponent {

    /**
     * Resolved from Koin lazily, on first use inside createPick.
     */
    private val parkingPassApi: ParkingPassApi by inject()

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, and Dispatchers.Main keeps
     * the view calls inside launch on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Null after onDetach; every view call goes through ?. and is dropped while it is null.
     */
    private var view: OnSitePickView? = null

    private var parkingInOutLogs: List<ParkingInOutLog> = emptyList()
    private var parkingInOutLog: ParkingInOutLog? = null
    private var paymentData: PaymentData? = null
    /**
     * select hands this to the view, so the choice carries over when the car changes.
     */
    private var useQualDiscount = false

    fun onAttach(view: OnSitePickView) {
        this.view = view
    }

    fun onDetach() {
        view = null
        scope.cancel()
    }

    fun onResume() = Unit

    fun onPause() = Unit

    /**
     * With the logs of several cars the user picks the car first (the screen answers through
     * setSelectedVehicle); a given vehicle id or a single log is shown at once.
     */
    fun loadParkingInOutLog(
        pickToken: String?,
        vehicleId: String?,
        logs: List<ParkingInOutLog>?,
        fromPush: Boolean
    ) {
        Timber.i("loadParkingInOutLog pickToken:$pickToken vehicleId:$vehicleId fromPush:$fromPush")
        // Null logs become an empty list; when nothing is selected now, the earlier
        // parkingInOutLog stays.
        parkingInOutLogs = logs.orEmpty()
        // A vehicle id that matches no log falls back to the single log: id 7 with logs for cars 3
        // and 5 selects nothing and asks the view to choose, while a single log for car 3 is
        // selected anyway.
        val selected = vehicleId?.let { id -> parkingInOutLogs.firstOrNull { it.car.id == id } }
            ?: parkingInOutLogs.singleOrNull()
        // With no logs nothing happens; pickToken and fromPush are only logged.
        when {
            selected != null -> select(selected)
            parkingInOutLogs.size > 1 -> view?.changeVehicle(REQUEST_CODE, parkingInOutLogs)
        }
    }

    fun setSelectedVehicle(vehicle: Vehicle?) {
        vehicle ?: return
        // Matches by car id against the last loaded logs; a null vehicle or one with no matching
        // log leaves the selection as it was.
        parkingInOutLogs.firstOrNull { it.car.id == vehicle.id }?.let { select(it) }
    }

    private fun select(log: ParkingInOutLog) {
        parkingInOutLog = log
        // The view gets the log first, then the discounts its lot supports, the discount list and
        // the current qualification choice.
        view?.apply {
            setParkingInOutLog(log)
            setDiscount(log.parkingLot.visitDiscountSupported, log.parkingLot.qualDiscountSupported)
            setDiscountList(log.discounts, log.parkingLot.discountInfo)
            setQualDiscount(useQualDiscount)
        }
    }

    fun setPaymentData(paymentData: PaymentData) {
        this.paymentData = paymentData
    }

    fun showVisitDiscount() {
        parkingInOutLog?.parkingLot?.visitDiscountPolicy?.let { view?.showVisitDiscount(it) }
    }

    fun showQualDiscount() {
        parkingInOutLog?.parkingLot?.qualDiscountPolicy?.let { view?.showQualDiscount(it) }
    }

    /**
     * Turning the qualification discount on asks for confirmation first; turning it off needs none.
     */
    fun changeQualDiscount(checked: Boolean) {
        // Repeating the current value does nothing.
        if (checked == useQualDiscount) return
        val policy = parkingInOutLog?.parkingLot?.qualDiscountPolicy
        // Turning it on waits for the dialog's submit; without a selected log or a policy, the
        // checked value is stored directly, with no confirmation.
        if (checked && policy != null) {
            view?.confirmQualDiscount(policy) { useQualDiscount = true }
        } else {
            useQualDiscount = checked
        }
    }

    fun showOnSiteTutorials() {
        view?.showOnSiteTutorials()
    }

    /**
     * Applying asks for the PIN of the chosen payment; createPick runs once the PIN is entered.
     */
    fun apply() {
        // Nothing happens without payment data or when toEnterPin gives null.
        val enterPin = paymentData?.toEnterPin() ?: return
        view?.requestPin(enterPin.enterPin)
    }

    fun createPick() {
        // Each missing value or non-numeric id ends the call before the applying state is shown; a
        // log id of "abc", for example, does nothing.
        val log = parkingInOutLog ?: return
        val method = paymentData?.method ?: return
        val deviceUuid = AppRuntime.delegate.user.getDeviceUuid() ?: return
        val inOutLogId = log.id?.toLongOrNull() ?: return
        val carId = log.car.id.toIntOrNull() ?: return
        val parkingLotId = log.parkingLot.id.toIntOrNull() ?: return
        view?.showOnSitePickApplying(true, 0L)
        scope.launch {
            val gpsPoint = AppRuntime.delegate.location.currentGpsPoint()
            // origin is "latitude,longitude"; tpoint_use_flag is true only when usePoint is above
            // 0, with a null value counted as 0; arrival_at is now in UTC with a literal Z, so
            // 14:05:09.123 UTC gives a time part of 14:05:09.123Z.
            val request = CreatePickRequest(
                in_out_log_id = inOutLogId,
                car_id = carId,
                license_number = log.car.number.orEmpty(),
                parking_lot_id = parkingLotId,
                origin = "${gpsPoint.latitude},${gpsPoint.longitude}",
                autopay_card_key = method.id,
                payment_method_type = method.type.value,
                device_uuid = deviceUuid,
                tpoint_use_flag = (paymentData?.usePoint ?: 0L) > 0L,
                arrival_at = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .format(Date(System.currentTimeMillis()))
            )
            try {
                parkingPassApi.createPick(request)
                view?.createdPick()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Any other failure clears the applying state and asks the view to refresh its
                // coupons.
                Timber.e(e)
                view?.showOnSitePickApplying(false, null)
                view?.refreshCoupon()
            }
        }
    }

    /**
     * A push about the pick ends the applying state; a failed discount turns the qualification
     * discount back off.
     */
    fun receivePush(pushEvent: PushEvent) {
        Timber.i("receivePush ${pushEvent.pushType}")
        // FAILED_DISCOUNT is the one type handled on its own; every other push type ends the
        // applying state.
        when (pushEvent.pushType) {
            com.kakao.parking.push.PushPayload.FAILED_DISCOUNT -> {
                useQualDiscount = false
                view?.setQualDiscount(false)
            }
            else -> view?.showOnSitePickApplying(false, null)
        }
    }

    companion object {
        /**
         * Passed to changeVehicle as its request code.
         */
        const val REQUEST_CODE = "loadParkingInOutLogList"
    }
}
