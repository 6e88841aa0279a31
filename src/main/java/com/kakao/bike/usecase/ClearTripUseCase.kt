package com.kakao.bike.usecase

import io.reactivex.Completable

/** Forgets the given trip as the trip in use, once it has ended. Another trip kept meanwhile stays. */
class ClearTripUseCase {
    operator fun invoke(tripId: Long): Completable = Completable.fromAction {
        while (true) {
            val current = TripStore.activeTripId.get()
            if (current != tripId || TripStore.activeTripId.compareAndSet(current, null)) break
        }
    }
}
