package com.kakao.parking.presentation.garrivex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.koin.KoinManager
import app.lifecycle.SingleUpdateLiveData
import app.parking.garrivex.GarriVexBillsRequest
import app.parking3.ParkingManager
import app.product.url.ParkingUrls
import app.runtime.AppRuntime
import com.kakao.parking.api.GarriVexBillApi
import com.kakao.parking.api.model.GarriVex
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import parking.garrivex.ParkingPassApi
import payment4.PaymentProviders.PaymentMethod2
import timber.log.Timber

/**
 * The bill of one season ticket on the older plugin's bill screen: the bill (handed in, or loaded
 * by its token), the payment method chosen on the screen, and the payment of the bill with it.
 * A paid bill is loaded again, so the screen shows it completed.
 */
class GarriVexPaymentViewModel : ViewModel() {

    private val api: GarriVexBillApi by lazy {
        ParkingManager.delegate.retrofit.create(GarriVexBillApi::class.java)
    }
    private val passApi: ParkingPassApi by lazy { KoinManager.getKoin().get<ParkingPassApi>() }

    private val _loadingViewCommand = MutableLiveData<Boolean>()
    val loadingViewCommand: LiveData<Boolean> = _loadingViewCommand

    /** An error to show: the title and the message, each a text or a string resource. */
    private val _errorViewCommand = SingleUpdateLiveData<Pair<Any, Any?>>()
    val errorViewCommand: LiveData<Pair<Any, Any?>> = _errorViewCommand

    private val _newBill = MutableLiveData<GarriVex>()
    val newBill: LiveData<GarriVex> = _newBill

    /** Paying was asked for before a payment method was chosen. */
    private val _needPayment = SingleUpdateLiveData<Unit>()
    val needPayment: LiveData<Unit> = _needPayment

    /** Why the payment was refused, shown under the pay button. */
    private val _error = SingleUpdateLiveData<String>()
    val error: LiveData<String> = _error

    /** A refusal the user can only settle with the customer center (the PIN is locked). */
    private val _errorAndCustomerCenter = SingleUpdateLiveData<String>()
    val errorAndCustomerCenter: LiveData<String> = _errorAndCustomerCenter

    /** The user has unpaid debts to collect before paying. */
    private val _needCollectDebt = SingleUpdateLiveData<Unit>()
    val needCollectDebt: LiveData<Unit> = _needCollectDebt

    /** The bill could not be loaded; the screen closes. */
    private val _errorAndFinish = SingleUpdateLiveData<Throwable>()
    val errorAndFinish: LiveData<Throwable> = _errorAndFinish

    /** The payment method chosen on the screen; the bill is paid with it. */
    var selectedPaymentMethod: PaymentMethod2? = null

    fun setNewBill(garriVex: GarriVex) {
        _newBill.value = garriVex
    }

    fun getNewBill(garriVexToken: String) {
        viewModelScope.launch {
            _loadingViewCommand.value = true
            try {
                _newBill.value = api.getGarriVexBill(ParkingUrls.getUrlOfGetGarriVexBillByToken(garriVexToken))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "load season ticket bill")
                _errorAndFinish.value = e
            } finally {
                _loadingViewCommand.value = false
            }
        }
    }

    /** Pays the bill shown with the chosen payment method, then loads the bill again. */
    fun postNewBill() {
        val bill = _newBill.value ?: return
        val method = selectedPaymentMethod
        if (method == null) {
            _needPayment.value = Unit
            return
        }
        viewModelScope.launch {
            _loadingViewCommand.value = true
            try {
                passApi.postGarriVexBills(
                    GarriVexBillsRequest(
                        garriVexToken = bill.token,
                        parkingLotId = bill.parkingLotId.toInt(),
                        paymentMethodType = method.type.value,
                        autopayCardKey = method.id,
                        deviceUuid = AppRuntime.delegate.user.getDeviceUuid().orEmpty(),
                    )
                )
                try {
                    _newBill.value = api.getGarriVexBill(ParkingUrls.getUrlOfGetGarriVexBillByToken(bill.token))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // The bill is paid; only its reload failed, so the screen closes as on a load failure.
                    Timber.w(e, "load season ticket bill")
                    _errorAndFinish.value = e
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: GatewayException) {
                Timber.w(e, "pay season ticket bill")
                // 402 asks for the debts first; 4230 is a locked PIN, which only the customer
                // center lifts. Any other refusal is shown with the server's message.
                when {
                    e.httpCode == 402 -> _needCollectDebt.value = Unit
                    e.code == 4230 -> _errorAndCustomerCenter.value = e.message
                    else -> _error.value = e.message
                }
            } catch (e: Exception) {
                Timber.w(e, "pay season ticket bill")
                _errorViewCommand.value = R.string.base_error_common to e.message
            } finally {
                _loadingViewCommand.value = false
            }
        }
    }
}
