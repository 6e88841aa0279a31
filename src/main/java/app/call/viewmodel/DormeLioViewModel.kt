/*
 * Holds the state for retrying a taxi call and for offering other ride options after dispatch
 * fails, and exposes the results to the screen through LiveData. createRetryCall adjusts the
 * CallOption for personal or business payment, asks TaxiCallRepository for a retry, and posts the
 * reloaded call to statusChanged or the error to callErrorOccurred. getCallDispatchingFailData
 * fetches fail options, prices them with route fares from RideItemUseCase, and publishes them
 * through wrappedCallDispatchingFail. The fare and combination helpers then read those
 * FailOptionV2 lists. setCallInfo, getCallInfo and clearCallInfo keep the last call and its option
 * for later use.
 */
package app.call.viewmodel

import com.kakao.wheel.api.model.receive.id

import app.call.GetCallQueries
import app.call.session.LocalUserPrefs
import app.belreria.CallDispatchingFailOptionUseCase
import app.lifecycle.SingleUpdateLiveData
import app.ongoingcall.OnGoingCallUseCase
import payment4.PaymentProviders
import app.resources8.StringIds
import app.retry.TaxiCallRepository
import taxi.usecase.RideItemUseCase
import app.taxi.call.TaxiCallViewModel
import app.taxi.payment.toLiveData
import app.ui.util.format
import app.ui.util.toMoneyFormatString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.FailOptionV2
import com.kakao.taxi.model.Fare
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.MultiPlatformCommissionItem
import com.kakao.taxi.model.MultiSurgeRideItemPriceItem
import com.kakao.taxi.model.RequestRideOptionsUpdateData
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.TaxiMultiRouteRideItemFareList
import com.kakao.taxi.model.TaxiPaymentMethod
import com.kakao.taxi.model.TaxiServiceKind
import com.kakao.taxi.model.WrappedCallDispatchingFail
import com.kakao.taxi.model.addRideItem
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import timber.log.Timber
import java.util.concurrent.CancellationException

class DormeLioViewModel(private val onGoingCallUseCase: OnGoingCallUseCase,
                            private val callDispatchingFailUseCase: CallDispatchingFailOptionUseCase,
                            private val getRideOptionsUseCase: RideItemUseCase,
    private val getCallUseCase: GetCallQueries
) : TaxiCallViewModel(), KoinComponent {

    /**
     * Receives the call returned by a successful retry, after it has been reloaded and given the
     * original ride item.
     */
    private val statusChangedSource = SingleUpdateLiveData<TaxiCall>()
    val statusChanged: LiveData<TaxiCall> by statusChangedSource.toLiveData()
    /**
     * Receives retry failures that are neither handled by debt collection nor a missing business
     * password.
     */
    private val callErrorSource = SingleUpdateLiveData<Throwable>()
    val callErrorOccurred: LiveData<Throwable> by callErrorSource.toLiveData()

    /**
     * Set with the CallOption just before the retry that follows the debt-collection callback.
     */
    private val callEventLogLiveData = MutableLiveData<CallOption>()
    val callEventLog: LiveData<CallOption>
        get() = callEventLogLiveData
    val wrappedCallDispatchingFail: LiveData<WrappedCallDispatchingFail>
        get() = callDispatchingFailLiveData

    /**
     * Only ever set to false here, when the debt-collection callback path or a missing business
     * password ends the retry.
     */
    private val showProgressDialogLiveData = MutableLiveData<Boolean>()
    val showProgressDialog: LiveData<Boolean>
        get() = showProgressDialogLiveData
    /**
     * Recomputed by getOnGoingCall and left unchanged if that lookup fails.
     */
    var isMultiCallEnabled: Boolean = true
    var currentRideItem = RideItem.createDefaultItem()
    var suggestItem = RideItem.createDefaultItem()

    /**
     * Cleared at the start of each fail-option fetch and set once the fetch succeeds, so the catch
     * block can still post options from it if route pricing fails afterwards.
     */
    var callFailOption: WrappedCallDispatchingFail? = null
    var isSuggestCall: Boolean = false

    private var call: TaxiCall? = null
    private var callOption: CallOption? = null
    private val callDispatchingFailLiveData = MutableLiveData<WrappedCallDispatchingFail>()

    // 취소수수료 정보 없을 시 fail option 만 전달
    private fun postFailOptions(wrappedCallDispatchingFail: WrappedCallDispatchingFail) {
        // Posts nothing when recommendations are null or empty. Otherwise each recommendation is
        // wrapped as a FailOptionV2 with no fare data attached.
        wrappedCallDispatchingFail.recommendations?.takeIf { it.isNotEmpty() }?.let { failOption ->
            wrappedCallDispatchingFail.failOptionList = failOption.map { FailOptionV2(rideItem = it) }
            callDispatchingFailLiveData.postValue(wrappedCallDispatchingFail)
        }
    }

    fun clearCallInfo() {
        call = null
        callOption = null
    }

    /**
     * The passed callOption is changed in place before the request, so the caller's object carries
     * the new payment method, password or referrer afterwards.
     */
    fun createRetryCall(callOption: CallOption, call: TaxiCall, tPointMethod: PaymentProviders.PaymentMethod2.TPointMethod?) {
        viewModelScope.launch {
            try {
                // A call with no business group, or paid with bizPayType "personal_card", takes
                // the personal path. Every other call takes the business path.
                if (callOption.bizGroup == null || callOption.bizPayType == "personal_card") {
                    // T포인트 선택 시 T포인트 타입으로 변경
                    if (call.paymentMethod?.type == "TPOINT" && tPointMethod != null) {
                        // The payment method is replaced only when its id differs from the T point
                        // method, so a call already set to T point keeps its current method
                        // object.
                        if (callOption.taxiPaymentMethod?.id != tPointMethod.id) {
                            callOption.taxiPaymentMethod =
                                TaxiPaymentMethod(tPointMethod.id, tPointMethod.name, tPointMethod.valid)
                        }
                    }
                } else {
                    callOption.run {
                        // The business path attaches the stored business password and clears
                        // paymentMethodType. A missing password raises
                        // BizPassWordMissingException, which is handled below.
                        bizPassword = TaxiCallRepository.getBizPassWord()
                        paymentMethodType = null
                    }
                }

                val retriedCall = TaxiCallRepository.requestRetryCall(call.id, callOption)

                // An empty id from the retry response posts nothing, and so does a reload that
                // returns null.
                if (retriedCall.id.isNotEmpty()) {
                    val resultCall = getCallUseCase.getCall(retriedCall.id) ?: return@launch
                    // The reloaded call is given the original call's ride item before it is
                    // posted.
                    resultCall.addRideItem(call.rideItem)

                    statusChangedSource.postValue(resultCall)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                if (e is GatewayException) {
                    // For this gateway code, collectDebts receives two callbacks. The first logs
                    // the option, sets referrer to "app_taxi_home" and calls createRetryCall again
                    // with the same arguments. The second hides the progress dialog.
                    if (e.code == 4020) {
                        TaxiPlugin.pluginContext.userApi.collectDebts({
                            callEventLogLiveData.postValue(callOption)
                            callOption.referrer = "app_taxi_home"
                            createRetryCall(callOption, call, tPointMethod)
                        }, {
                            showProgressDialogLiveData.postValue(false)
                        })
                    } else {
                        callErrorSource.postValue(e)
                    }
                } else if (e is TaxiCallRepository.BizPassWordMissingException) {
                    // A missing business password only hides the progress dialog and posts no
                    // error.
                    showProgressDialogLiveData.postValue(false)
                } else {
                    callErrorSource.postValue(e)
                }
            }
        }
    }

    fun getCallDispatchingFailData(origin: LocationItem, destination: LocationItem, callId: String, call: TaxiCall) {
        viewModelScope.launch {
            try {
                callFailOption = null
                // The service kind is sent as the string form of TAXI's ordinal plus one.
                val wrappedCallDispatchingFail = callDispatchingFailUseCase.getCallDispatchingFailOption(
                    TaxiServiceKind.TAXI.ordinal.plus(1).toString(),
                    callId,
                    isBizCall = call.isBizCall()
                )

                callFailOption = wrappedCallDispatchingFail

                val rideOptionIds = wrappedCallDispatchingFail.availableRideItemList?.toMutableList()

                // If there are no ride item ids to price, the fail data is published as fetched
                // and the route lookup is skipped.
                if (rideOptionIds.isNullOrEmpty()) {
                    callDispatchingFailLiveData.value = wrappedCallDispatchingFail
                    return@launch
                }

                val rideOptionsData = RequestRideOptionsUpdateData(origin, destination, null)
                val multiRide = getRideOptionsUseCase.getRoutes(
                    rideOptionIds,
                    rideOptionsData,
                    path = false,
                    bizGroupId = call.bizGroup?.id
                )
                val failOptions = mutableListOf<FailOptionV2>()
                val currentId = wrappedCallDispatchingFail.current.id
                val recommendations = wrappedCallDispatchingFail.recommendations

                // forEach returns Unit, so the elvis branch below runs only when recommendations
                // are null or empty. When recommendations exist, the current item is priced inside
                // the same nested loop, once for each recommendation.
                recommendations?.takeIf { it.isNotEmpty() }?.forEach { failOption ->
                    multiRide.items.forEach {
                        if (currentId == it.id) {
                            // The second Fare argument falls back to the route toll when the item
                            // fare is null. For example, fare null with toll 3000 gives 3000 there
                            // and 0 as the last argument.
                            wrappedCallDispatchingFail.current.multiRouteFare = TaxiMultiRouteRideItemFareList(
                                it.id,
                                Fare(it.baseFare ?: 0, it.fare ?: multiRide.toll, 0, 0, it.fare ?: 0),
                                it.hasAdditionalFare ?: false
                            )
                            wrappedCallDispatchingFail.current.multiPlatformCommissionItem = MultiPlatformCommissionItem(
                                it.id,
                                it.basePlatformFare.toDouble(),
                                it.cancelPlatformFare.toDouble(),
                                it.cancelPlatformFareTime.toDouble(),
                                it.platformFare.toDouble(),
                                it.dispatchPoolFare.toDouble(),
                                it.baseDispatchPoolFare.toDouble()
                            )
                            wrappedCallDispatchingFail.current.surgePricingItem = MultiSurgeRideItemPriceItem(it.id, it.surgeMultiplier)
                        }

                        if (failOption.id == it.id) {
                            failOption.multiRouteFare = TaxiMultiRouteRideItemFareList(
                                it.id,
                                Fare(it.baseFare ?: 0, it.fare ?: multiRide.toll, 0, 0, it.fare ?: 0),
                                it.hasAdditionalFare ?: false
                            )
                            // Distance, time and toll come from the whole route result and are not
                            // per item, so every matched option gets the same values.
                            failOption.distance = multiRide.distance
                            failOption.time = multiRide.time
                            failOption.multiPlatformCommissionItem = MultiPlatformCommissionItem(
                                it.id,
                                it.basePlatformFare.toDouble(),
                                it.cancelPlatformFare.toDouble(),
                                it.cancelPlatformFareTime.toDouble(),
                                it.platformFare.toDouble(),
                                it.dispatchPoolFare.toDouble(),
                                it.baseDispatchPoolFare.toDouble()
                            )
                            failOption.surgePricingItem = MultiSurgeRideItemPriceItem(it.id, it.surgeMultiplier)
                            failOption.toll = multiRide.toll
                        }
                    }

                    // Each recommendation is added whether or not a priced item matched its id, so
                    // an unmatched one keeps its earlier fare fields.
                    failOptions.add(FailOptionV2(rideItem = failOption))
                } ?: multiRide.items.forEach {
                    if (currentId == it.id) {
                        wrappedCallDispatchingFail.current.multiRouteFare = TaxiMultiRouteRideItemFareList(
                            it.id,
                            Fare(it.baseFare ?: 0, it.fare ?: multiRide.toll, 0, 0, it.fare ?: 0),
                            it.hasAdditionalFare ?: false
                        )
                        wrappedCallDispatchingFail.current.multiPlatformCommissionItem = MultiPlatformCommissionItem(
                            it.id,
                            it.basePlatformFare.toDouble(),
                            it.cancelPlatformFare.toDouble(),
                            it.cancelPlatformFareTime.toDouble(),
                            it.platformFare.toDouble(),
                            it.dispatchPoolFare.toDouble(),
                            it.baseDispatchPoolFare.toDouble()
                        )

                        wrappedCallDispatchingFail.current.surgePricingItem = MultiSurgeRideItemPriceItem(it.id, it.surgeMultiplier)
                    }
                }

                wrappedCallDispatchingFail.failOptionList = failOptions
                callDispatchingFailLiveData.postValue(wrappedCallDispatchingFail)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // On failure the raw recommendations are posted through postFailOptions, but only
                // if the fail option fetch itself had already succeeded.
                Timber.w("Dispatching getCallDispatchingFailData $e")
                callFailOption?.let { postFailOptions(it) }
            }
        }
    }

    fun getCallInfo() = call to callOption

    /**
     * Returns the price string with "-" unless combination items survive the filters. The id list
     * and visible types come only from the first item that has a combination.
     */
    fun getCombinationFare(failOptionList: List<FailOptionV2>): String {
        val combinationItem = failOptionList.filter { it.rideItem.displayAttribute?.combination != null }
        var fare = format(
            StringIds.taxi_call_payment_popup_price,
            TaxiPlugin.applicationContext,
            "price" to "-"
        ).toString()

        if (combinationItem.isNotEmpty()) {
            val combinationRideItemIds = combinationItem[0].rideItem.displayAttribute?.combination?.rideItemIds
            val visibleTypes = combinationItem[0].rideItem.displayAttribute?.combination?.visibleTypes ?: listOf()
            // Only options whose ride item type is among the user's last selected combination
            // types are counted.
            val combinationRideItemTypes = LocalUserPrefs.lastSelectedCombinationItems

            if (!combinationRideItemIds.isNullOrEmpty()) {
                val availableCombinationItems = failOptionList.filter {
                    combinationRideItemIds.contains(it.rideItem.id) &&
                            combinationRideItemTypes.contains(it.rideItem.rideItemType) &&
                            visibleTypes.contains(it.rideItem.visibleType)
                }.toMutableList()

                if (availableCombinationItems.isNotEmpty()) {
                    if (availableCombinationItems.size > 1) {
                        // Sorts in ascending order of getAmount(true), so first is the cheapest
                        // and last is the most expensive.
                        availableCombinationItems.sortWith(FailOptionAmountComparator())
                    }

                    val minAmount = availableCombinationItems.first().rideItem.getAmount(true)

                    // Amounts 12000, 9000 and 15000 sort to 9000 through 15000, giving the
                    // estimate label, then 9000~, then the price format of 15000. A single match
                    // uses the plain price format instead.
                    if (availableCombinationItems.size > 1) {
                        val maxAmount = availableCombinationItems.last().rideItem.getAmount(true)
                        fare = "${
                            TaxiPlugin.applicationContext.getString(StringIds.taxi_callselect_activity_est)
                        } ${minAmount.toMoneyFormatString()}~${
                            format(
                                StringIds.taxi_call_payment_popup_price,
                                TaxiPlugin.applicationContext,
                                "price" to maxAmount.toMoneyFormatString()
                            )
                        }"
                    } else {
                        fare =
                            format(
                                StringIds.taxi_callselect_activity_price,
                                TaxiPlugin.applicationContext,
                                "price" to minAmount.toMoneyFormatString()
                            ).toString()
                    }
                }
            }
        }
        return fare
    }

    /**
     * Requires at least one option of type "NORMAL". With none, indexing [0] throws
     * IndexOutOfBoundsException.
     */
    fun getFailOptionNormalItem(failOptionList: List<FailOptionV2>): RideItem = failOptionList.filter { it.rideItem.rideItemType == "NORMAL" }[0].rideItem

    /**
     * Unlike getCombinationFare, this ignores the stored types and visibleTypes. It can return
     * true while getCombinationFare still shows "-".
     */
    fun isCombination(failOptionList: List<FailOptionV2>): Boolean {
        val combinationItem = failOptionList.filter { it.rideItem.displayAttribute?.combination != null }

        if (combinationItem.isNotEmpty()) {
            val combinationRideItemIds = combinationItem[0].rideItem.displayAttribute?.combination?.rideItemIds

            if (!combinationRideItemIds.isNullOrEmpty()) {
                val availableCombinationItems = failOptionList.filter { combinationRideItemIds.contains(it.rideItem.id) }
                return availableCombinationItems.isNotEmpty()
            }
        }

        return false
    }

    fun getOnGoingCall(maxOnGoingCallCount: Int) {
        viewModelScope.launch {
            val result = try {
                onGoingCallUseCase.getAllList()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w("Dispatching getOnGoingCall $e")
                return@launch
            }
            Timber.w("Dispatching getOnGoingCall $result")
            // A null list counts as zero. With a maximum of 2, one ongoing call keeps multi-call
            // enabled, and two calls disable it.
            isMultiCallEnabled = (result?.size ?: 0) < maxOnGoingCallCount
        }
    }

    fun setCallInfo(call: TaxiCall, callOption: CallOption) {
        this.call = call
        this.callOption = callOption
    }

    /**
     * Orders fail options by getAmount(true) in ascending order and is used to find the cheapest
     * and the most expensive combination items.
     */
    class FailOptionAmountComparator : Comparator<FailOptionV2> {
        override fun compare(o1: FailOptionV2, o2: FailOptionV2): Int {
            val a1Amount = o1.rideItem.getAmount(true)
            val a2Amount = o2.rideItem.getAmount(true)
            return compareValues(a1Amount, a2Amount)
        }
    }
}
