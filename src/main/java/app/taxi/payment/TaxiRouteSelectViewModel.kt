/*
 * Loads multi-route fare options and applies route option changes for a taxi call. Each request
 * runs a use case in a coroutine on viewModelScope and publishes its result through a private
 * MutableLiveData, which is exposed as read-only LiveData through a getter. All launches share one
 * exception handler. It posts a GatewayException to exceptionEvent and only logs other failures,
 * so a failed request leaves its result LiveData unchanged. getMultiRoute and
 * getMultiRouteFromCallId write the same fare list, so the last value posted wins, and clearData
 * resets that list to null.
 */
package app.taxi.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di24.KoinProvider
import app.lifecycle.SingleUpdateLiveData
import app.taxi.call.NetworkErrorSource
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.model.ChangeMultiRouteOption
import com.kakao.taxi.model.TaxiRouteSelectDetailData
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import taxi.usecase.RideItemUseCase
import taxi.usecase.RouteUseCase
import timber.log.Timber

class TaxiRouteSelectViewModel(
    private val getRideOptionsUseCase: RideItemUseCase,
    private val getRouteUseCase: RouteUseCase
) : ViewModel(), NetworkErrorSource, KoinProvider {

    private val networkErrorEvent = SingleUpdateLiveData<Unit>()
    override val networkErrorOccurred: SingleUpdateLiveData<Unit>
        get() = networkErrorEvent

    private val multiRouteFare = MutableLiveData<List<TaxiRouteSelectDetailData>>()
    private val changeMultiRouteOptionData = MutableLiveData<ChangeMultiRouteOption>()

    val multiRouteFareLiveData: LiveData<List<TaxiRouteSelectDetailData>>
        get() = multiRouteFare

    val changeMultiRouteOption: LiveData<ChangeMultiRouteOption>
        get() = changeMultiRouteOptionData

    private val exceptionEventData = MutableLiveData<Exception>()
    val exceptionEvent: LiveData<Exception>
        get() = exceptionEventData

    // ExceptionHandler: gateway errors are published, anything else is only logged
    private inner class RouteSelectExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (exception is GatewayException) {
                exceptionEventData.postValue(exception)
            } else {
                Timber.w("TaxiRouteSelectViewModel coroutineException $exception")
            }
        }
    }
    /**
     * A single handler instance is shared by all three launches; as an inner class it writes to
     * this ViewModel's exceptionEventData.
     */
    private val coroutineExceptionHandler = RouteSelectExceptionHandler()

    fun getMultiRoute(startX: Double,
                      startY: Double,
                      endX: Double,
                      endY: Double,
                      entranceId: String?,
                      departAt: String?,
                      callId: String? = null) {
        viewModelScope.launch(coroutineExceptionHandler) {
            val list = getRideOptionsUseCase.getMultiRoute(startX, startY, endX, endY, entranceId, departAt, callId)
            // postValue delivers the list on the main thread, so it works from whatever dispatcher
            // the use case resumes on.
            multiRouteFare.postValue(list)
        }
    }

    fun getMultiRouteFromCallId(callId: String) {
        viewModelScope.launch (coroutineExceptionHandler) {
            val list = getRideOptionsUseCase.getMultiRouteFromCallId(callId)
            multiRouteFare.postValue(list)
        }
    }

    fun changeMultiRouteOption(callId: String, routeOption: String) {
        viewModelScope.launch(coroutineExceptionHandler) {
            // The option returned by the use case is posted as is; the fare list is not refreshed
            // here.
            changeMultiRouteOptionData.postValue(getRouteUseCase.changeMultiRouteOption(callId, routeOption))
        }
    }

    /** The ride items of the combination slots shown on the option detail (an empty slot is null). */
    var combinationRideItemList: List<com.kakao.taxi.model.RideItem?> = emptyList()

    fun clearData() {
        // Assigning value sets it synchronously rather than posting it, so clearData must be
        // called on the main thread; observers then receive null.
        multiRouteFare.value = null
    }
}
