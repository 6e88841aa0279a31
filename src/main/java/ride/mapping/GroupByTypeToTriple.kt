/*
 * Turns a list of ride items into a triple: every id, the ids that allow surge, and one wrapper
 * per distinct rideItemType in order of first appearance. Each wrapper holds that type's items,
 * the first of them as its display item, and whether any of them pays offline.
 */
package ride.mapping

import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.WrappedRideItem

internal object GroupByTypeToTriple : (List<RideItem>) -> Triple<List<Int>, List<Int>, List<WrappedRideItem>> {
    override fun invoke(rideItem: List<RideItem>): Triple<List<Int>, List<Int>, List<WrappedRideItem>> {

        // Filled as a side effect of the scan below and returned as the third element; the scan's
        // own results are discarded.
        val rideItemList = mutableListOf<WrappedRideItem>()

        return Triple(
                rideItem.map(RideItem::id),
                rideItem
                    .filter { it.surgeAble == true }
                    .map(RideItem::id),
                rideItem
                    .groupBy(RideItem::rideItemType)
                    .mapNotNull { t ->
                        rideItem.mapNotNull {
                            if (it.rideItemType == t.key) {

                                // The scan meets a type once for each of its items, so this check
                                // keeps one wrapper per type: types A, B, A give wrappers A and B.
                                if (!rideItemList.any { it.rideItemType == t.key }) {
                                    t.value.let {
                                        rideItemList.add(
                                                WrappedRideItem(
                                                        rideItem = it,
                                                        displayRideItem = it[0],
                                                        rideItemType = t.key,
                                                        hasOffline = it.any {
                                                            it.paymentLocationType == RideItem.PaymentLocationType.OFFLINE
                                                        }
                                                )
                                        )
                                    }
                                } else null
                            } else null
                        }
                    }.run {
                        rideItemList
                    }
        )
    }
}
