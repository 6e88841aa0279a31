package com.kakao.bike.usecase

import app.plugin.di.BikeKoinHolder
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit

/**
 * Emits the id of the rider's trip in use: the one already known, otherwise the one the server names.
 * Fails when there is none.
 */
class ActiveTripUseCase(
    private val api: BikeTripApi = BikeKoinHolder.bikeKoinInstance.koin.get<Retrofit>().create(BikeTripApi::class.java)
) {
    operator fun invoke(): Single<Long> {
        val known = TripStore.activeTripId.get()
        if (known != null) return Single.just(known)
        return api.getActiveTrip()
            .subscribeOn(Schedulers.io())
            .map { it.id }
            .doOnSuccess { TripStore.activeTripId.set(it) }
    }
}
