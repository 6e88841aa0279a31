/*
 * Fallback for RideItemTypeGroupMapper that re-emits any upstream error unchanged as a failed
 * Single of the same triple type.
 */
package ride.mapping

import com.kakao.taxi.model.WrappedRideItem
import io.reactivex.Single
import io.reactivex.SingleSource

internal object GroupErrorFallback : (Throwable) -> SingleSource<out Triple<List<Int>, List<Int>, List<WrappedRideItem>>> {
    override fun invoke(error: Throwable): SingleSource<Triple<List<Int>, List<Int>, List<WrappedRideItem>>> {
        return Single.error(error)
    }

}
