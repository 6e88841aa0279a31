/*
 * Builds the id triple from a ride item list: every id, the ids that allow surge, and a list with
 * exactly one wrapper made from the first item alone.
 */
package ride.mapping

import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.RideItems
import com.kakao.taxi.model.WrappedRideItem

internal object RideItemsToTriple : (RideItems) -> Triple<List<Int>, List<Int>, List<WrappedRideItem>> {
    override fun invoke(rideItems: RideItems): Triple<List<Int>, List<Int>, List<WrappedRideItem>> {

        val rideItemList = mutableListOf<WrappedRideItem>()

        return Triple(
                rideItems.rideItems.map(RideItem::id),
                rideItems
                    .rideItems
                    .filter { it.surgeAble == true }
                    .map(RideItem::id),
                rideItems.let {
                    // Reads the first item, so an empty list throws IndexOutOfBoundsException,
                    // which RideItemsMapper emits as a failed Single.
                    rideItemList.add(
                            WrappedRideItem(
                                    rideItem = listOf(it.rideItems[0]),
                                    displayRideItem = it.rideItems[0],
                                    rideItemType = it.rideItems[0].rideItemType,
                                    hasOffline = rideItems.rideItems.any {
                                        // Offline is checked over all items, so it can be true
                                        // even when the wrapped first item is not offline.
                                        it.paymentLocationType == RideItem.PaymentLocationType.OFFLINE
                                    }
                            )
                    )
                    rideItemList
                }
        )
    }
}
