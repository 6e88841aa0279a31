/*
 * Converts the arriving ride items into the id, surge-id and single-wrapper triple via
 * RideItemsToTriple; any error, including one thrown there, is re-emitted unchanged.
 */
package ride.mapping

import com.kakao.taxi.model.RideItems
import com.kakao.taxi.model.WrappedRideItem
import io.reactivex.Single

class RideItemsMapper : Mapper<Single<RideItems>, Single<Triple<List<Int>, List<Int>, List<WrappedRideItem>>>> {
    override fun map(input: Single<RideItems>): Single<Triple<List<Int>, List<Int>, List<WrappedRideItem>>> {

        return input
                .map(RideItemsToTriple::invoke)
                .onErrorResumeNext(DispatchErrorFallback::invoke)
    }
}
