/*
 * Builds payment details for one ride item of an existing call. getItemPaymentInfo asks the ride
 * item use case for route options limited to the call's ride item, at the call's origin and
 * destination. It then picks that item from the response and maps it into fare, platform
 * commission and surge parts, which are posted together as a single RideItemPaymentInfo. A failed
 * request, or a response without the item, posts nothing.
 */
package app.taxi.call

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.lifecycle.SingleUpdateLiveData
import app.taxi.payment.toLiveData
import com.kakao.taxi.model.Fare
import com.kakao.taxi.model.MultiPlatformCommissionItem
import com.kakao.taxi.model.MultiSurgeRideItemPriceItem
import com.kakao.taxi.model.RequestRideOptionsUpdateData
import com.kakao.taxi.model.RideItemPaymentInfo
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.TaxiMultiRouteRideItemFareList
import com.kakao.taxi.model.TaxiMultiRouteRideItemV2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import taxi.usecase.RideItemUseCase

class RideItemPaymentInfoViewModel(
    private val getRideOptionsUseCase: RideItemUseCase
) : BaseViewModel() {
    private val rideItemPaymentInfoData = SingleUpdateLiveData<RideItemPaymentInfo>()

    val rideItemPaymentInfo: LiveData<RideItemPaymentInfo> by rideItemPaymentInfoData.toLiveData()

    fun getItemPaymentInfo(call: TaxiCall) {
        viewModelScope.launch {
            val result: Result<TaxiMultiRouteRideItemV2> = try {
                // Only the call's own ride item id is requested, with path set to false and the
                // call's biz group id, which is null when the call has none.
                val rideItems = getRideOptionsUseCase.getRoutes(
                    listOf(call.rideItem.id),
                    RequestRideOptionsUpdateData(
                        origin = call.origin,
                        destination = call.destination,
                        null
                    ),
                    path = false,
                    bizGroupId = call.bizGroup?.id
                )
                Result.success(rideItems)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                Result.failure(t)
            }
            result.onSuccess { rideItems ->
                val item = rideItems.items.firstOrNull {
                    it.id == call.rideItem.id
                }
                if (item != null) {
                    // Null values from the item fall back: baseFare to 0, hasAdditionalFare to
                    // false, and fare to the route's toll in the second argument but to 0 in the
                    // last. With fare null and toll 3000, the Fare arguments become (baseFare,
                    // 3000, 0, 0, 0).
                    val fareList = TaxiMultiRouteRideItemFareList(
                        call.rideItem.id,
                        Fare(
                            item.baseFare ?: 0,
                            item.fare ?: rideItems.toll,
                            0,
                            0,
                            item.fare ?: 0
                        ),
                        item.hasAdditionalFare ?: false
                    )
                    val platformItem = MultiPlatformCommissionItem(
                        id = item.id,
                        basePrice = item.basePlatformFare.toDouble(),
                        cancelPrice = item.cancelPlatformFare.toDouble(),
                        cancelTime = item.cancelPlatformFareTime.toDouble(),
                        platformFare = item.platformFare.toDouble(),
                        dispatchPoolFare = item.dispatchPoolFare.toDouble(),
                        baseDispatchPoolFare = item.baseDispatchPoolFare.toDouble(),
                    )
                    val surgeItem = MultiSurgeRideItemPriceItem(
                        id = item.id,
                        multiplier = item.surgeMultiplier,
                    )
                    rideItemPaymentInfoData.postValue(
                        RideItemPaymentInfo(
                            fareList, platformItem, surgeItem
                        )
                    )
                }
            }
        }
    }
}
