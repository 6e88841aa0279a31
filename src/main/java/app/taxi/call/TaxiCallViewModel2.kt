/*
 * Runs the taxi call screen's network work in viewModelScope coroutines: retrying a call, fetching
 * route fares and commission for a call, reloading a call, and checking how many calls are
 * ongoing. Results go to single-update LiveData sources, which are exposed as read-only LiveData,
 * and most failures are posted to dismissDialogSource. Both createRetryCall and getCall push the
 * loaded call onto updateTaxiCallSource. Each coroutine rethrows CancellationException so that the
 * scope can still stop it.
 */
package app.taxi.call

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.call.GetCallQueries
import app.lifecycle.SingleUpdateLiveData
import app.ongoingcall.OnGoingCallUseCase
import app.retry.TaxiCallRepository
import taxi.usecase.RideItemUseCase
import app.taxi.payment.toLiveData
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.Fare
import com.kakao.taxi.model.MultiPlatformCommissionItem
import com.kakao.taxi.model.RequestRideOptionsUpdateData
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.TaxiMultiRouteRideItem
import com.kakao.taxi.model.TaxiMultiRouteRideItemFareList
import com.kakao.taxi.model.addRideItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import java.time.ZoneId
import java.time.ZonedDateTime
import timber.log.Timber

open class TaxiCallViewModel2(
    private val getCallUseCase: GetCallQueries,
    private val onGoingCallUseCase: OnGoingCallUseCase,
    private val getRideOptionsUseCase: RideItemUseCase,
) : BaseViewModel(), KoinComponent {

    /**
     * Changes the passed callOption in place before the retry request, so the caller's object
     * keeps the password and the cleared payment type afterwards.
     */
    fun createRetryCall(callOption: CallOption, call: TaxiCall) {
        viewModelScope.launch {
            try {
                // Business calls not paid by personal card need the business password
                if (callOption.bizGroup != null && callOption.bizPayType != "personal_card") {
                    callOption.bizPassword = TaxiCallRepository.getBizPassWord()
                    callOption.paymentMethodType = null
                }

                val callDetail = TaxiCallRepository.requestRetryCall(call.id, callOption)
                // An empty id from the retry request posts nothing at all, neither a call nor an
                // error.
                if (callDetail.id.length > 0) {
                    // If the reload returns null, requireNotNull throws IllegalArgumentException,
                    // which the generic handler below posts to dismissDialogSource.
                    val taxiCall = requireNotNull(getCallUseCase.getCall(callDetail.id))
                    taxiCall.addRideItem(taxiCall.rideItem)
                    // The stored retry call is removed only after the new call has loaded, so a
                    // failed reload leaves it in place.
                    TaxiCallRepository.removeRetryCall()
                    updateTaxiCallSource.postValue(taxiCall)
                }
            } catch (e: CancellationException) {
                // Rethrown here so that cancellation does not reach the Throwable branch and get
                // shown as an error.
                throw e
            } catch (e: Throwable) {
                // Every other failure dismisses the dialog, and a GatewayException with code 30006
                // also posts its message to reservationCallFailSource.
                dismissDialogSource.postValue(e)
                when (e) {
                    is GatewayException -> {
                        if (e.code == 30006) {
                            reservationCallFailSource.postValue(e.message)
                        }
                    }
                }
            }
        }
    }

    /**
     * Both fields are filled from the first route item in feedCommissionAndRoute, and they stay
     * unchanged when that request fails or returns no items.
     */
    private var feedRideItem: TaxiMultiRouteRideItem? = null
    private var feedPlatformCommission: MultiPlatformCommissionItem? = null

    /**
     * Set in getCall from the call that was passed in, not from the reloaded one.
     */
    var isBizCall: Boolean = false
    /**
     * Holds true when the ongoing list has at least the count that getOnGoingCall was given.
     */
    val onGoingListCommend = MutableLiveData<Boolean>()


    // <editor-fold desc="retry">
    private val dismissDialogSource = SingleUpdateLiveData<Throwable>()
    val dismissDialogCommand: LiveData<Throwable> by dismissDialogSource.toLiveData()

    private val reservationCallFailSource = SingleUpdateLiveData<String>()
    val reservationCallFailMessageData: LiveData<String> by reservationCallFailSource.toLiveData()

    private val updateTaxiCallSource = SingleUpdateLiveData<TaxiCall>()
    val updateTaxiCallCommand: LiveData<TaxiCall> by updateTaxiCallSource.toLiveData()
    // </editor-fold>

    val feedCommissionCommand = SingleUpdateLiveData<TaxiCall>()
    val getCallCommand = SingleUpdateLiveData<TaxiCall>()

    /**
     * Requests routes for the call's single ride item id, using the call's origin and destination
     * and, if it has one, its reservation time converted to the system time zone.
     */
    fun feedCommissionAndRoute(call: TaxiCall) {
        viewModelScope.launch {
            val routes = runCatching {
                val originLocationItem = call.origin
                val destinationLocationItem = call.destination
                getRideOptionsUseCase.getRoutes(
                    ids = arrayListOf(call.rideItem.id),
                    requestRideOptionsUpdateData = RequestRideOptionsUpdateData(
                        origin = originLocationItem,
                        destination = destinationLocationItem,
                        reservationTime = call.reservation?.reservedAt?.toInstant()?.let { ZonedDateTime.ofInstant(it, ZoneId.systemDefault()) }
                    ),
                    path = false,
                    bizGroupId = (call.bizGroup?.id)
                )
            }.onFailure { error ->
                if (error is CancellationException) throw error
            }.getOrNull()
            // A failed request becomes null here and posts a bare Throwable, so observers get a
            // dismiss signal with no cause.
            if (routes == null) {
                dismissDialogSource.postValue(Throwable())
            } else {
                // An empty items list posts nothing and leaves both feed fields as they were.
                val item = routes.items.firstOrNull()
                item?.also { result ->
                    feedRideItem = TaxiMultiRouteRideItem(
                        distance = routes.distance,
                        time = routes.time,
                        toll = routes.toll,
                        items = listOf(
                            TaxiMultiRouteRideItemFareList(
                                result.id,
                                Fare(
                                    result.baseFare ?: 0,
                                    result.fare ?: routes.toll,
                                    0,
                                    0,
                                    result.fare ?: 0
                                ),
                                result.hasAdditionalFare ?: false
                            )
                        ),
                        path = ""

                    )

                    // For example, if the item's fare is null and routes.toll is 3000, the Fare
                    // built above gets 3000 in its second slot and 0 in its last slot.
                    feedPlatformCommission = MultiPlatformCommissionItem(
                        id = result.id,
                        basePrice = result.basePlatformFare.toDouble(),
                        cancelPrice = result.cancelPlatformFare.toDouble(),
                        cancelTime = result.cancelPlatformFareTime.toDouble(),
                        platformFare = result.platformFare.toDouble(),
                        dispatchPoolFare = result.dispatchPoolFare.toDouble(),
                        baseDispatchPoolFare = result.baseDispatchPoolFare.toDouble()
                    )


                    // Posts the original call rather than the route data, so observers know the
                    // feed fields have just been updated.
                    feedCommissionCommand.postValue(call)
                }
            }
        }
    }


    /**
     * Errors other than cancellation are dropped silently, and a null result posts nothing.
     */
    fun getCall(call: TaxiCall) {
        viewModelScope.launch {
            val taxiCall = runCatching { getCallUseCase.getCall(call.id) }.onFailure { error ->
                if (error is CancellationException) throw error
            }.getOrNull()
            taxiCall?.also { result ->
                updateTaxiCallSource.setValue(result)
                isBizCall = call.isBizCall()
                // setValue needs the main thread, which viewModelScope's default Main dispatcher
                // provides.
                getCallCommand.setValue(result)
            }
        }
    }

    /**
     * For example, with count 2 and one ongoing call the command posts false, and a null list
     * counts as size 0.
     */
    fun getOnGoingCall(count: Int, petOnly: Boolean = false) {
        viewModelScope.launch {
            kotlin.runCatching {
                if (petOnly) onGoingCallUseCase.getAllList("PET") else onGoingCallUseCase.getAllList(null)
            }.onFailure { error ->
                if (error is CancellationException) throw error
            }.onSuccess { result ->
                Timber.w("waiting getOnGoingCall $result")
                onGoingListCommend.setValue((result?.size ?: 0) >= count)
            }.onFailure { error ->
                Timber.w(error)
            }
        }
    }

}
