/*
 * Describes an RxJava source of device location: a one-off last fix, a current fix, a stream of
 * updates, availability and mock-provider checks, and a completable resolve step.
 */
package app.location5

import io.reactivex.Single
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import com.kakao.t.library.core.model.Location

interface LocationFlowSource {
    val lastLocation: Maybe<Location?>

    val location: Single<Location?>

    /**
     * Flowable, so a consumer can request updates with backpressure.
     */
    val locationUpdates: Flowable<Location?>

    fun isAvailable(): Single<Boolean?>

    val isMockLocationProvider: Single<Boolean?>

    fun resolveAvailability(): Completable
}
