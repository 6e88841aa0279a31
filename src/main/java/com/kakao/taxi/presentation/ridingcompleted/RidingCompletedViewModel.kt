/*
 * Holds the state of the ride-completed screen: the finished call, the payment methods the rider
 * can use, and the driver's rating attributes. Both loads run in viewModelScope, so they stop when
 * the view model is cleared. Payment methods are posted to cardListLiveData, while rating
 * attributes update isEnableTip and a private LiveData.
 */
package com.kakao.taxi.presentation.ridingcompleted

import payment4.PaymentProviders
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kakao.taxi.model.DriverRatingAttributesDto
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.presentation.viewmodel.TaxiCallFlowViewModel
import com.kakao.taxi.ui.home.toLiveData
import app.lifecycle.SingleUpdateLiveData
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import app.paymentmethod.repository.PaymentService as PaymentMethodRepository
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2 as PaymentMethodType
import taxi.ratings.DriverRatingAttributes
import taxi.ratings.toDriverRatingAttributes
import taxi.usecase.GetDriverRatingAttributesUseCase
import taxi.usecase.RemoveCallUseCase
class RidingCompletedViewModel constructor(
    call: TaxiCall?,
    private val paymentMethodRepository: PaymentMethodRepository,
    private val removeCallUseCase: RemoveCallUseCase,
    private val getDriverRatingAttributesUseCase: GetDriverRatingAttributesUseCase
) : TaxiCallFlowViewModel() {

    private val _cardListLiveData: SingleUpdateLiveData<List<PaymentMethod2>> = SingleUpdateLiveData()
    val cardListLiveData: LiveData<List<PaymentMethod2>> by _cardListLiveData.toLiveData()

    private val driverRatingAttributesLiveData = MutableLiveData<DriverRatingAttributes>()

    /**
     * Stays false until getDriverRatingAttributes gets a result.
     */
    var isEnableTip = false
    var isRatingOK = false

    init {
        // setValue must run on the main thread, so the constructor has to run there; a null call
        // leaves currentCall null.
        _currentCall.value = call
    }

    fun getCardListSize() {
        // Business calls only look up card payment methods
        val types = if (_currentCall.value?.isBizCall() == true) {
            arrayOf(PaymentMethodType.CARD)
        } else {
            arrayOf(
                PaymentMethodType.CARD,
                PaymentMethodType.TPOINT,
                PaymentMethodType.FAMILY_SHARE)
        }

        viewModelScope.launch {
            val paymentProviders = try {
                paymentMethodRepository.getPaymentProviders("TAXI", types)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // On failure nothing is posted, so observers keep any earlier list.
                return@launch
            }
            val cardList = arrayListOf<PaymentMethod2>()
            // Flattens the methods of every provider in map order, so providers with 2 and 1
            // methods give a list of 3; no providers gives an empty list that is still posted.
            for (entry in paymentProviders.providers.entries) {
                cardList.addAll(entry.value.methods)
            }
            _cardListLiveData.postValue(cardList)
        }
    }

    fun getDriverRatingAttributes(id: String) {
        viewModelScope.launch {
            // Failures are ignored, but cancellation still propagates
            val result: Result<DriverRatingAttributesDto> = try {
                // A null result ends the coroutine with no state change.
                Result.success(getDriverRatingAttributesUseCase(id) ?: return@launch)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess {
                val attributes = it.toDriverRatingAttributes()
                // Set before the LiveData update because setValue notifies observers at once, and
                // they can then read the new flag.
                isEnableTip = attributes.isEnableTip
                driverRatingAttributesLiveData.value = attributes
            }
        }
    }

    fun removeCall() {
        // Runs synchronously on the caller's thread, outside any coroutine.
        removeCallUseCase.invoke()
    }
}
