package app.taxi.payment

import analytics2.AnalyticsEvent
import app.call.session.LocalActiveCallPrefs
import app.location8.showStatusActivity
import app.retry.TaxiCallRepository
import app.taxi.TaxiClient
import app.taxi.tiara.addNewTiaraEventWithSessionId
import app.taxi.tiara.CallEventLogger
import app.taxi.usecase.CallUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.RegionInfo
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.WrappedRideItem
import com.kakao.taxi.model.addOptionValue
import com.kakao.taxi.model.addRideItem
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.lifecycle.SingleUpdateLiveData
import com.kakao.taxi.model.RequestRideOptionsUpdateData
import com.kakao.taxi.model.RideItemMappedData
import com.kakao.taxi.model.RideItemRouteResultData

/**
 * Drives region lookup for return-taxi offers and call creation. Results and errors reach the
 * screen through the LiveData sources.
 */
class TaxiCallViewModel(private val callUseCase: CallUseCase) : ViewModel() {

    private val regionInfoSource = MutableLiveData<RegionInfo?>()
    val regionInfo: LiveData<RegionInfo?> = regionInfoSource
    var isSelectReturnTaxi = false

    var isMultiService = false
    private val createReserveCallSource = MutableLiveData<String>()
    var createdCall: TaxiCall? = null
    private val fragmentChangedSource = MutableLiveData<Unit>()
    var combinationList: List<CallOption> = emptyList()
    var combinationRideItemList: List<String> = emptyList()

    private val selectedTaxiItemSource = MutableLiveData<RideItem>()
    val rideOptionsUpdated = MutableLiveData<List<WrappedRideItem>>()
    val createCallFare = 0
    private val dismissDialogSource = MutableLiveData<Throwable>()
    private val paymentCardErrorSource = MutableLiveData<String>()
    private val tPointErrorSource = MutableLiveData<Pair<Int, String?>>()
    private val routeRefreshErrorSource = MutableLiveData<String>()
    private val callErrorSource = MutableLiveData<Throwable>()
    val networkErrorOccurred = MutableLiveData<Unit>()

    private fun clearCallValidationCheckLiveData() {
    }

    /**
     * Updates regionInfo and isSelectReturnTaxi from the region lookup between origin and
     * destination. A null lookup result leaves both unchanged.
     */
    suspend fun loadReturnRegionInfo(
        origin: LocationItem, 
        destination: LocationItem, 
        isReturn: Boolean
    ) {
        val info = try {
            TaxiClient.taxi.getBizRegion(
                origin.latLng(), 
                destination.latLng()
            )
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Throwable) {
            regionInfoSource.value = null
            isSelectReturnTaxi = false
            return
        }
        info?.let {
            if (!it.showReturnTaxi) {
                isSelectReturnTaxi = false
                regionInfoSource.value = null
            } else {
                // With a return taxi selected, every result is pushed. Otherwise the value only
                // changes when the destination code differs, so observers don't get the same
                // region again.
                if (isSelectReturnTaxi) {
                    regionInfoSource.value = it
                } else if (regionInfoSource.value?.destination?.code != it.destination?.code) {
                    isSelectReturnTaxi = false
                    regionInfoSource.value = it
                }
            }
            // isReturn forces the result out even when the branches above skipped it.
            if (isReturn) {
                regionInfoSource.value = it
            }
        }
    }

    fun createCall(
        callOption: CallOption,
        eventCode: String,
        operationType: Boolean,
        debtReady: Boolean?
    ) {
        // Runs in viewModelScope, so clearing the ViewModel cancels the request. The debt-retry
        // path calls this again to start a fresh attempt.
        viewModelScope.launch {
            createCallCoroutine(callOption, eventCode, operationType, debtReady)
        }
    }

    private suspend fun createCallCoroutine(
        callOption: CallOption,
        eventCode: String,
        operationType: Boolean,
        debtReady: Boolean?
    ) {
        try {
            // Handle bizGroup password
            if (callOption.bizGroup != null && callOption.bizPayType != "personal_card") {
                callOption.bizPassword = TaxiCallRepository.getBizPassWord()
                clearCallValidationCheckLiveData()
            }

            // Request call from repository
            val call = TaxiCallRepository.requestCall(callOption)

            if (!isMultiService) {
                // Single service mode
                if (call.id.isNotEmpty()) {
                    val authenticatedCall = callUseCase.getCall(call.id)
                    
                    selectedTaxiItemSource.value?.let { selectedItem ->
                        authenticatedCall.addRideItem(selectedItem)
                    }
                    
                    callOption.origin?.let { authenticatedCall.origin = it }
                    callOption.destination?.let { authenticatedCall.destination = it }
                    
                    authenticatedCall.addOptionValue(callOption)
                    createdCall = authenticatedCall
                    
                    // A reserved call is stored as the active call and opens the status screen
                    // directly. A normal call only signals a fragment change.
                    if (callOption.reservation != null) {
                        // Reserved call handling
                        LocalActiveCallPrefs.set(call.id)
                        TaxiPlugin.applicationContext.showStatusActivity(authenticatedCall)
                        
                        val tiaraData = mapOf(
                            "id" to call.id,
                            "categoryId" to createCallFare,
                            "category" to regionInfo.value?.origin?.code.toString()
                        )
                        
                        addNewTiaraEventWithSessionId(
                            AnalyticsEvent.TiaraEvent(
                                title = "\ud0dd\uc2dc_\uc544\uc774\ud15c\ub514\ud14c\uc77c_\uc608\uc57d\ud558\uae30",
                                customProps = tiaraData,
                                actionName = "\ud0dd\uc2dc",
                            )
                        )
                    } else {
                        // Normal call handling
                        fragmentChangedSource.postValue(Unit)
                    }
                }
            } else {
                // Multi-service mode
                if (callOption.reservation != null) {
                    // setValue needs the main thread. viewModelScope resumes on the main
                    // dispatcher after the suspending calls above.
                    createReserveCallSource.value = call.id
                    
                    val tiaraData = mapOf(
                        "id" to call.id,
                        "categoryId" to createCallFare,
                        "category" to regionInfo.value?.origin?.code.toString()
                    )
                    
                    addNewTiaraEventWithSessionId(
                        AnalyticsEvent.TiaraEvent(
                            title = "\ud0dd\uc2dc_\uc544\uc774\ud15c\ub514\ud14c\uc77c_\uc608\uc57d\ud558\uae30",
                            customProps = tiaraData,
                            actionName = "\ud0dd\uc2dc",
                        )
                    )
                }
                
                TaxiPlugin.navigationApi.home(true)
            }

            // Log call event
            viewModelScope.launch(Dispatchers.IO) {
                val rideItemIndex = rideOptionsUpdated.value?.indexOfFirst { item ->
                    item.displayRideItem?.rideItemType == callOption.rideItem?.rideItemType
                } ?: -1

                CallEventLogger.addCallEventLog(
                    callOption,
                    debtReady ?: false,
                    operationType,
                    rideItemIndex,
                    eventCode,
                    combinationList,
                    combinationRideItemList,
                    call.id
                )
            }
            
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Throwable) {
            // Every branch posts dismissDialogSource, except a successful debt collection, which
            // retries instead.
            when (e) {
                is GatewayException -> {
                    when (e.code) {
                        // Unpaid debt: collect it, then retry the call
                        4020 -> {
                            // fromDebt is set before the retry so the repeated request is marked
                            // as following debt collection.
                            TaxiPlugin.pluginContext.userApi.collectDebts({
                                callOption.fromDebt = true
                                createCall(callOption, eventCode, operationType, debtReady)
                            }, {
                                dismissDialogSource.postValue(e)
                            })
                        }
                        
                        4061 -> {
                            dismissDialogSource.postValue(e)
                            paymentCardErrorSource.postValue(e.message)
                        }
                        
                        // These three codes share one handler. The code is posted with the message
                        // so the observer can tell them apart.
                        6002,
                        6020,
                        6021 -> {
                            dismissDialogSource.postValue(e)
                            tPointErrorSource.postValue(e.code to e.message)
                        }
                        
                        30008 -> {
                            dismissDialogSource.postValue(e)
                            routeRefreshErrorSource.postValue(e.message)
                        }
                        
                        else -> {
                            dismissDialogSource.postValue(e)
                            callErrorSource.postValue(e)
                        }
                    }
                }
                
                is TaxiCallRepository.BizPassWordMissingException -> {
                    dismissDialogSource.postValue(e)
                }
                
                is UnknownHostException -> {
                    dismissDialogSource.postValue(e)
                    networkErrorOccurred.postValue(Unit)
                }
                
                else -> {
                    dismissDialogSource.postValue(e)
                    callErrorSource.postValue(e)
                }
            }
        }
    }

}

internal suspend fun TaxiCallViewModel.updateAllRideItems(
    mappedData: RideItemMappedData,
    request: RequestRideOptionsUpdateData,
    errorEvent: SingleUpdateLiveData<Throwable>
) {
    try {
        val availableItems = mappedData.availableRideItemList
        val reservationItems = mappedData.reservationRideItemList
        val reservationRentItems = mappedData.reservationRentRideItemList

        // With no available items, reservation and rent items are routed together as the main
        // list.
        val items = if (availableItems.isEmpty()) {
            listOf(reservationItems, reservationRentItems).flatten()
        } else {
            availableItems
        }
        val routeResult = RideItemRouteResultData(
            availableRouteItems = rideOptionsUseCase.getRoutes(items, request, routeOption, true, bizId),
            reservationRouteItems = reservationItems.takeUnless {it.isEmpty()}?.run {
                // The last flag is true only when there are no available items.
                rideOptionsUseCase.getRoutes(this, request, "RECOMMEND1", availableItems.isEmpty(), bizId)
            },
            reservationRentRouteItems = reservationRentItems.takeUnless {it.isEmpty()}?.run {
                rideOptionsUseCase.getRoutes(this, request, "RECOMMEND1", availableItems.isEmpty(), bizId)
            }
        )
        val existingItems = rideItemsFlow.value

        // If no ride items are loaded yet, the fetched routes are not applied.
        if (existingItems != null) {
            val selectedRideItems = existingItems.filter { it.rideItemType == "VAN" || it.rideItemType == "BLACK" }
            // A lone VAN or BLACK item with no ON_DEMAND ride, outside a reservation request,
            // loads shared call properties instead of route updates.
            val isSingleNonOnDemandTaxi = !existingItems.any { item -> item.rideItem.any { it.demandType == "ON_DEMAND" } } && existingItems.size == 1 && selectedRideItems.isNotEmpty() && request.isReservationItem == null

            if (isSingleNonOnDemandTaxi) {
                getSharedCallProperties()
            } else {
                updateRideItemsFromRoute(request, existingItems, routeResult)
            }
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine stops; other errors go to errorEvent.
        if (e is CancellationException) {
            throw e
        }
        errorEvent.postValue(e)
    }
}

internal fun TaxiCallViewModel.postSelectedRideItem(rideItem: RideItem) {
    try {
        selectedRideItem.postValue(rideItem)
    } catch (e: Throwable) {
        if (e is CancellationException) {
            throw e
        }
        rideItemSelectionError.postValue(null)
    }
}
