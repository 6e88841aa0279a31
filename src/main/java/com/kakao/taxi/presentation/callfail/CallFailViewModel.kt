/*
 * Retries a failed taxi call and reports the outcome on three one-shot LiveData streams: the
 * refreshed call, an error, or a cancelled business-password prompt. retryCall picks the route,
 * sometimes through a lookup of the last used payment method, and every route that succeeds ends
 * in requestCall. requestCall sends the retry for the failed call's id, fetches the new call and
 * gives it the failed call's ride item before posting it. The CallOption passed in is changed
 * along the way: payment method, ride item and business password are written into it before the
 * request.
 */
package com.kakao.taxi.presentation.callfail

import com.kakao.wheel.api.model.receive.id

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.kakao.taxi.model.BizGroup
import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.TaxiPaymentMethod
import com.kakao.taxi.model.addRideItem
import com.kakao.taxi.presentation.viewmodel.TaxiCallFlowViewModel
import com.kakao.taxi.ui.home.toLiveData
import payment5.PaymentMethodSelector
import app.retry.TaxiCallRepository
import app.lifecycle.SingleUpdateLiveData
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import app.call.GetCallQueries

class CallFailViewModel(
    private val paymentMethodUseCase: PaymentMethodSelector,
    private val getCallUseCase: GetCallQueries
) : TaxiCallFlowViewModel() {

    /**
     * Emits only when getCall returns a non-null call, so a null lookup posts nothing on any
     * stream.
     */
    private val statusChangedData = SingleUpdateLiveData<TaxiCall>()
    val statusChanged: LiveData<TaxiCall> by statusChangedData.toLiveData()

    private val callErrorData = SingleUpdateLiveData<Throwable>()
    val callErrorOccurred: LiveData<Throwable> by callErrorData.toLiveData()

    private val passwordCancelData = SingleUpdateLiveData<Unit>()
    val passwordCancel: LiveData<Unit> by passwordCancelData.toLiveData()

    /**
     * Both branches send the same retry; the business branch differs only in storing the password
     * in the option first.
     */
    private fun requestCall(option: CallOption, failedCall: TaxiCall) {
        viewModelScope.launch {
            try {
                // Business calls not paid by personal card need the business password first
                val call = if (option.bizGroup != null && option.bizPayType != "personal_card") {
                    val bizPassword = TaxiCallRepository.getBizPassWord()
                    option.bizPassword = bizPassword
                    TaxiCallRepository.requestRetryCall(failedCall.id, option)
                } else {
                    TaxiCallRepository.requestRetryCall(failedCall.id, option)
                }

                // Fetches the call by the id the retry returned, not the failed call's id.
                getCallUseCase.getCall(call.id)?.let {
                    it.addRideItem(failedCall.rideItem)
                    statusChangedData.postValue(it)
                }
            } catch (e: Throwable) {
                // Rethrowing keeps coroutine cancellation from reaching callErrorOccurred.
                if (e is CancellationException) throw e
                // A BizPassWordMissingException thrown anywhere in the try block is routed here.
                if (e is TaxiCallRepository.BizPassWordMissingException) {
                    passwordCancelData.postValue(Unit)
                } else {
                    // A cancelled password prompt fires only passwordCancel.
                    callErrorData.postValue(e)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun getLastUsePaymentMethod(option: CallOption, personalCard: Boolean, failedCall: TaxiCall) {
        // Only IN_APP and TPOINT ride items look up a stored payment method; any other type, or a
        // null rideItem, retries straight away.
        if (option.rideItem?.paymentLocationType == RideItem.PaymentLocationType.IN_APP
            || option.rideItem?.paymentLocationType == RideItem.PaymentLocationType.TPOINT) {
            viewModelScope.launch {
                val method = try {
                    paymentMethodUseCase.getLastUsePaymentMethod(personalCard)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // The retry proceeds without a stored payment method only on a
                    // NullPointerException for a non-personal lookup. Any other error, or any error
                    // on a personal lookup, ends the retry and is posted as a call error.
                    if (e is NullPointerException && !personalCard) {
                        requestCall(option, failedCall)
                    } else {
                        callErrorData.postValue(e)
                    }
                    return@launch
                }
                // A null result from the lookup ends the coroutine with no retry and no event
                // posted.
                method?.let {
                    option.taxiPaymentMethod = TaxiPaymentMethod(method.id, method.name, method.valid)
                    option.addRideItem(failedCall.rideItem)

                    // The chosen card id is saved before the retry is sent, so it stays saved even
                    // if the retry then fails.
                    paymentMethodUseCase.setLastUsePaymentMethodCardId(personalCard, method.id)
                    requestCall(option, failedCall)
                }
            }
        } else {
            requestCall(option, failedCall)
        }
    }

    /**
     * A group whose payType is "personal_card" looks up a personal method, another group skips the
     * lookup, and a null group looks up a non-personal method.
     */
    fun retryCall(callOption: CallOption, group: BizGroup?, call: TaxiCall) {
        if (group != null) {
            if (group.payType == "personal_card") {
                getLastUsePaymentMethod(callOption, true, call)
            } else {
                requestCall(callOption, call)
            }
        } else {
            getLastUsePaymentMethod(callOption, false, call)
        }
    }
}
