package app.location5

import io.reactivex.Single
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import com.kakao.t.library.core.model.Location

/**
 * Non-suspending counterpart; location and flag values are nullable here, unlike the suspending
 * providers.
 */
interface LocationFlowSource {
    fun getLastLocation(): Maybe<Location?>

    fun getLocation(): Single<Location?>

    fun getLocationUpdates(): Flowable<Location?>

    fun isAvailable(): Single<Boolean?>

    fun isMockLocationProvider(): Single<Boolean?>

    fun resolveAvailability(): Completable
}
