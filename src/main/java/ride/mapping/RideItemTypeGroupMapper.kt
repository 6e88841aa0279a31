/*
 * Narrows the arriving ride items to the requested personal type, then builds the id, surge-id and
 * wrapper triple. Because only one type survives, the wrapper list has at most one entry, and
 * errors pass through unchanged.
 */
package ride.mapping

import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.RideItems
import com.kakao.taxi.model.WrappedRideItem
import io.reactivex.Single

class RideItemTypeGroupMapper : Mapper<Pair<RideItem.RideItemType, Single<RideItems>>, Single<Triple<List<Int>, List<Int>, List<WrappedRideItem>>>> {
    override fun map(input: Pair<RideItem.RideItemType, Single<RideItems>>): Single<Triple<List<Int>, List<Int>, List<WrappedRideItem>>> {
        return input.second
                .map(PersonalTypeFilter(input)::invoke)
                .map(GroupByTypeToTriple::invoke)
                .onErrorResumeNext(GroupErrorFallback::invoke)
    }
}
