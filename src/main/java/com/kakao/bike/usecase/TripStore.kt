package com.kakao.bike.usecase

import java.util.concurrent.atomic.AtomicReference

/** The id of the trip in use as last seen by the use cases, kept until ClearTripUseCase drops it. */
internal object TripStore {
    val activeTripId = AtomicReference<Long?>(null)
}
