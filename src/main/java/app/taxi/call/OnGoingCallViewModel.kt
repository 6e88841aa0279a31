/*
 * Checks, when a ride screen opens, whether the user already has a call in progress.
 * checkOnGoingCall asks the use case whether a call exists; if one does, it flags multi-service,
 * otherwise fetchCurrentCall loads the current call and may publish it, a network-error flag, or a
 * signal to bind the screen content. Creating the ViewModel resets payment and coupon state held
 * in LocalUserPrefs and CouponHelper.
 */
package app.taxi.call

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.call.GetCallQueries
import app.call.session.LocalUserPrefs
import app.ongoingcall.OnGoingCallUseCase
import app.retry.CouponHelper
import app.reservation.RideState
import app.ui.ToastUtil
import com.kakao.taxi.model.CurrentTaxiCall
import com.kakao.taxi.model.RideItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

class OnGoingCallViewModel(
    private val onGoingCallUseCase: OnGoingCallUseCase,
    private val getCallUseCase: GetCallQueries
) : BaseViewModel() {

    private val taxiCurrentCallCheck: MutableLiveData<CurrentTaxiCall> = MutableLiveData()
    private val taxiNetworkErrorShow: MutableLiveData<Boolean> = MutableLiveData()
    private val taxiOnBindContent: MutableLiveData<Boolean> = MutableLiveData()
    private val searchCallCreateState: MutableLiveData<RideState> = MutableLiveData()
    private val multiService: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Read by fetchCurrentCall: while it is "PET", no current call is published.
     */
    var currentCategory: String = ""
    var referrer: String? = null
    var taxiKind: RideItem.TaxiCarType? = null

    /**
     * The card-selection flag is reset only when the last used payment was local; the
     * direct-payment, coupon-bubble and coupon values are reset every time.
     */
    init {
        if (LocalUserPrefs.lastUsedLocalPayment()) {
            LocalUserPrefs.isSelectCardAfterPrepayUpdate = false
        }

        LocalUserPrefs.directPaymentSelected = false
        LocalUserPrefs.isUseCouponBubbleClosed = false

        CouponHelper.isSelectCouponNoUse = false
        CouponHelper.currentCoupon = null
    }

    private fun fetchCurrentCall() {
        viewModelScope.launch {
            try {
                val currentCall = getCallUseCase.getCurrentCall()
                // A null result sets taxiOnBindContent. An error result sets the network-error
                // flag to true for a network error and to false for a gateway error, and any other
                // error publishes nothing.
                currentCall?.let { call ->
                    if (call.isError) {
                        if (call.isShowNetworkError) {
                            taxiNetworkErrorShow.value = true
                        } else if (call.isGatewayError) {
                            taxiNetworkErrorShow.value = false
                        }
                    } else {
                        val taxiCall = call.taxiCall
                        // A call is forwarded only if it exists, is not a pet call and the
                        // category is not "PET"; any other case publishes nothing.
                        if (taxiCall != null && !taxiCall.isPetCall() && currentCategory != "PET") {
                            taxiCurrentCallCheck.value = call
                        }
                    }
                } ?: run {
                    taxiOnBindContent.value = true
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                ToastUtil.toastThrowableDefaultMessage(e, false)
            }
        }
    }

    fun checkOnGoingCall(productCode: String) {
        viewModelScope.launch {
            val existCall = try {
                // Only the "PET" product code reaches the use case; any other code is passed as
                // null.
                val pc = if (productCode == "PET") productCode else null
                onGoingCallUseCase.existCall(pc)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // A failure is only logged: multiService keeps its value and the current call is
                // not fetched.
                Timber.w(e)
                return@launch
            }
            Timber.d("checkOnGoingCall $existCall")
            // existCall may be null; null and false both take the else branch, which publishes
            // false and then fetches the current call.
            if (existCall == true) {
                multiService.value = true
            } else {
                multiService.value = false
                fetchCurrentCall()
            }
        }
    }

    fun getSearchCallCreateStateLiveData(): LiveData<RideState> = searchCallCreateState
    fun getTaxiCurrentCallCheckLiveData(): LiveData<CurrentTaxiCall> = taxiCurrentCallCheck
    fun getTaxiNetworkErrorShowLiveData(): LiveData<Boolean> = taxiNetworkErrorShow
    fun getTaxiOnBindContentLiveData(): LiveData<Boolean> = taxiOnBindContent
    fun isMultiServiceLiveData(): LiveData<Boolean> = multiService

}
