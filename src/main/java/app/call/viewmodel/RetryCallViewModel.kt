/*
 * Retries a taxi call and reports the outcome through observable streams. retryCall picks the
 * path: with no business group, or with a business group paid by personal card, it posts a
 * RetryCallPayment so the screen can handle payment. Other business calls go to createRetryCall.
 * That method requests the retry in viewModelScope, reloads the new call, and copies the old
 * call's ride item onto it. It then posts the result to statusChanged, or posts a failure to
 * passwordCancel or callErrorOccurred.
 */
package app.call.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.call.GetCallQueries
import app.lifecycle.SingleUpdateLiveData
import app.retry.TaxiCallRepository
import app.taxi.call.TaxiCallViewModel
import app.taxi.payment.RetryCallPayment
import app.taxi.payment.toLiveData
import com.kakao.taxi.model.BizGroup
import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.addRideItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class RetryCallViewModel(private val getCallUseCase: GetCallQueries) : TaxiCallViewModel() {

    /**
     * Each private source is written only inside this class and exposed read-only through the
     * toLiveData delegate below it.
     */
    private val statusChangedSource: SingleUpdateLiveData<TaxiCall> = SingleUpdateLiveData()
    val statusChanged: LiveData<TaxiCall> by statusChangedSource.toLiveData()

    private val callErrorSource: SingleUpdateLiveData<Throwable> = SingleUpdateLiveData()
    val callErrorOccurred: LiveData<Throwable> by callErrorSource.toLiveData()

    private val passwordCancelSource: SingleUpdateLiveData<Unit> = SingleUpdateLiveData()
    val passwordCancel: LiveData<Unit> by passwordCancelSource.toLiveData()

    private val retrySource: SingleUpdateLiveData<RetryCallPayment> = SingleUpdateLiveData()
    val retryCallLastUsePaymentMethod: LiveData<RetryCallPayment> by retrySource.toLiveData()

    fun createRetryCall(callOption: CallOption, call: TaxiCall) {
        viewModelScope.launch {
            try {
                // Business calls not paid by personal card need the business password first
                if (callOption.bizGroup != null && callOption.bizPayType != "personal_card") {
                    // The password is fetched before the retry request, so a failure here stops
                    // the request from being sent.
                    callOption.bizPassword = TaxiCallRepository.getBizPassWord()
                }
                val retry = TaxiCallRepository.requestRetryCall(call.id, callOption).let { callItem ->
                    (getCallUseCase.getCall(callItem.id) ?: return@launch).apply {
                        addRideItem(call.rideItem)
                    }
                }
                this@RetryCallViewModel.statusChangedSource.postValue(retry)
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation is not reported as a call error.
                throw e
            } catch (e: Throwable) {
                // A missing business password signals only passwordCancel.
                if (e is TaxiCallRepository.BizPassWordMissingException) {
                    passwordCancelSource.postValue(Unit)
                } else {
                    callErrorSource.postValue(e)
                }
            }
        }
    }

    fun retryCall(callOption: CallOption, bizGroup: BizGroup?, call: TaxiCall) {
        if (bizGroup != null) {
            if (bizGroup.payType == "personal_card") {
                // The personal-card business case posts the payment event with the extra true
                // argument instead of requesting the retry directly.
                retrySource.postValue(RetryCallPayment(callOption, call, true))
            } else {
                this.createRetryCall(callOption, call)
            }
        } else retrySource.postValue(RetryCallPayment(callOption, call))
    }
}
