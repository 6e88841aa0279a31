/*
 * Keeps only available, personal ride items whose rideItemType string equals the name of the enum
 * type in the pair's first element.
 */
package ride.mapping

import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.RideItems
import io.reactivex.Single

internal class PersonalTypeFilter(val input: Pair<RideItem.RideItemType, Single<RideItems>>) : (RideItems) -> List<RideItem> {

    override fun invoke(rideItem: RideItems): List<RideItem> {
        return rideItem.rideItems.filter {
            it.available && it.zenriRaType == RideItem.ZenriRaType.PERSONAL && it.rideItemType == input.first.name
        }
    }
}
