/*
 * Fetches ride options and fans the result out to the view model's live sources. The loader
 * queries by explicit ride item ids when any exist, else by category id. It posts the list only if
 * some item is not dimmed, then keeps or drops the current selection and stores the combination
 * items. Failures other than cancellation go to the given error source.
 */
package app.taxi.payment

import app.lifecycle.SingleUpdateLiveData
import app.resources8.StringIds
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.RequestRideOptionsUpdateData
import com.kakao.taxi.model.TaxiServiceKind
import java.util.concurrent.CancellationException
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

private suspend fun TaxiCallViewModel.rideItemLoader(
        requestData: RequestRideOptionsUpdateData,
        errorSource: SingleUpdateLiveData<Throwable>)
{
    try {
        rideOptionsUseCase.run {
            (if(rideItemIds.isNotEmpty()) {
                getOnlyRideItemsFromIds(requestData, callTypeName, rideItemIds, isBizCall)
            } else (if (currentCategory == "TAXI") {
                        // The category id is the enum ordinal plus one, as a string; any category
                        // other than "TAXI" maps to BLACK.
                        TaxiServiceKind.TAXI.ordinal + 1
                    } else {
                        TaxiServiceKind.BLACK.ordinal + 1
                    }).toString().let {
                getOnlyRideItemsFromCategoryId(requestData, it, callTypeName, isBizCall)
            })
        }.let { data ->
            if (data.wrappedRideItem.isNotEmpty()) {
                // True marks a dimmed item; e.g. groups [[DIMMED], [SHOW]] flatten to [true,
                // false], which passes the check below.
                data.wrappedRideItem.flatMap { it.rideItem.map { it.visibleType == "DIMMED" } }.let {
                    // at least one ride item must be selectable (not dimmed)
                    if (it.isNotEmpty() && it.any{ visible -> !visible}) {
                        rideItemMappedSource.postValue(data)
                        rideOptionsUpdated.postValue(data.wrappedRideItem)
                        var isEqualList = false
                        selectedTaxiItemSource.value?.let { selectedItem ->
                            data.wrappedRideItem.map { it.rideItem?.firstOrNull { nowItem -> nowItem.id == selectedItem.id && nowItem.visibleType == "SHOW" } }.firstOrNull {
                                // The predicate sets isEqualList on its first call, so the
                                // fallback update below runs only when no item is selected.
                                isEqualList = true
                                it != null
                            }.let { now ->
                                if (now == null && requestData.isReservationItem == null) moveToListSource.postValue(Unit) else {
                                    updateRideOptions(requestData, data)
                                }
                            }

                        }

                        if(!isEqualList) {
                            updateRideOptions(requestData, data)
                        }
                    } else {
                        val message = TaxiPlugin.applicationContext.getString(StringIds.base_error_common)
                        // Having no usable items is reported as a synthetic gateway error with
                        // status 500 and code -1, carrying the common error text.
                        routeErrorSource.postValue(GatewayException(500,-1, message))
                    }
                }
            } else {
                val message = TaxiPlugin.applicationContext.getString(StringIds.base_error_common)
                routeErrorSource.postValue(GatewayException(500,-1,message))
            }

            // Runs after either branch, so the combination items are stored even when the list was
            // rejected.
            combinationList = data.combinationRideItemList
            combinationListFlow.value = com.kakao.taxi.model.CombinationRideItemList(data.combinationRideItemList)
        }
    } catch(e: CancellationException) {
        throw e
    } catch(e: Throwable) {
        errorSource.postValue(e)
    }
}

/**
 * Loads the ride options for the route: the list arrives as rideOptionsUpdated, the routed
 * selection as refreshRideItemDetail, failures as routeErrorOccurred.
 */
fun TaxiCallViewModel.refreshRideOptions(requestData: RequestRideOptionsUpdateData) {
    viewModelScope.launch { rideItemLoader(requestData, rideOptionsErrorSource) }
}
