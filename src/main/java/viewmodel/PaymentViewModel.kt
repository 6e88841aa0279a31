package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.koin.KoinManager
import app.parking.garrivex.GarriVexBillsRequest
import app.parking3.ParkingManager
import app.runtime.AppRuntime
import com.kakao.parking.data.model.GarriVex
import com.kakao.parking.data.model.ParkingLot
import com.kakao.parking.delegates.payment.v2.model.PaymentData
import kotlinx.coroutines.launch
import parking.garrivex.ParkingPassApi
import parkingpass.ParkingPassInfoApi
import parkingpass.SingleLiveEvent
import timber.log.Timber

/**
 * The bill of one season ticket: the ticket (given, or loaded by its token) and its parking lot,
 * the payment method chosen, the clicks of the bill as one-shot events, and the payment itself
 * (posted once the PIN is entered).
 */
class PaymentViewModel : ViewModel() {

    private val api: ParkingPassInfoApi by lazy { ParkingManager.delegate.retrofit.create(ParkingPassInfoApi::class.java) }
    private val passApi: ParkingPassApi by lazy { KoinManager.getKoin().get<ParkingPassApi>() }

    private val _ticket = MutableLiveData<GarriVex>()
    val ticket: LiveData<GarriVex> = _ticket

    private val _parkingLot = MutableLiveData<ParkingLot>()
    val parkingLot: LiveData<ParkingLot> = _parkingLot

    private val _paymentData = MutableLiveData<PaymentData>()
    val paymentData: LiveData<PaymentData> = _paymentData

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /** True once the bill is paid (the bill then shows its completion part). */
    private val _completed = MutableLiveData(false)
    val completed: LiveData<Boolean> = _completed

    val clickBackEvent = SingleLiveEvent<Unit>()
    val changePaymentEvent = SingleLiveEvent<Unit>()
    val clickCompleteHistoryEvent = SingleLiveEvent<Unit>()
    val clickCompleteMainEvent = SingleLiveEvent<Unit>()

    /** The payment to confirm with the PIN. */
    val clickSubmitEvent = SingleLiveEvent<PaymentData>()

    fun onClickBack() {
        clickBackEvent.value = Unit
    }

    fun onClickChangePayment() {
        changePaymentEvent.value = Unit
    }

    fun onClickCompleteHistory() {
        clickCompleteHistoryEvent.value = Unit
    }

    fun onClickCompleteMain() {
        clickCompleteMainEvent.value = Unit
    }

    /** Asks for the PIN of the chosen payment method; nothing happens before one is chosen. */
    fun onClickSubmit() {
        val paymentData = _paymentData.value ?: return
        if (paymentData.method == null) return
        clickSubmitEvent.value = paymentData
    }

    /** The payment method chosen in the payment sheet (none chosen yet for null). */
    fun setPaymentData(paymentData: PaymentData?) {
        _paymentData.value = paymentData ?: PaymentData()
    }

    fun setGarriVex(garriVex: GarriVex) {
        load { garriVex }
    }

    fun getSeasonTickets(garriVexToken: String) {
        load { api.getGarriVex(garriVexToken) }
    }

    /** Pays the bill of the ticket with the chosen payment method, then reloads the ticket. */
    fun postBill() {
        val ticket = _ticket.value ?: return
        val method = _paymentData.value?.method ?: return
        viewModelScope.launch {
            _loading.value = true
            try {
                passApi.postGarriVexBills(
                    GarriVexBillsRequest(
                        garriVexToken = ticket.token,
                        parkingLotId = ticket.parkingLotId.toInt(),
                        paymentMethodType = method.type.value,
                        autopayCardKey = method.id,
                        deviceUuid = AppRuntime.delegate.user.getDeviceUuid().orEmpty(),
                    )
                )
                _completed.value = true
                _ticket.value = api.getGarriVex(ticket.token)
            } catch (e: Exception) {
                Timber.w(e, "postBill")
            } finally {
                _loading.value = false
            }
        }
    }

    private fun load(garriVex: suspend () -> GarriVex) {
        viewModelScope.launch {
            _loading.value = true
            try {
                val ticket = garriVex()
                _ticket.value = ticket
                _parkingLot.value = api.getParkingLot(ticket.parkingLotId)
            } catch (e: Exception) {
                Timber.w(e, "load season ticket")
            } finally {
                _loading.value = false
            }
        }
    }
}
