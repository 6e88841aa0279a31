package com.kakao.bike.usecase

import app.plugin.di.BikeKoinHolder
import com.kakao.bike.model.api.Trip
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit

/** Loads one trip by id from the server. A trip still riding is remembered as the trip in use. */
class GetTripUseCase(
    private val api: BikeTripApi = BikeKoinHolder.bikeKoinInstance.koin.get<Retrofit>().create(BikeTripApi::class.java)
) {
    operator fun invoke(tripId: Long): Single<Trip> =
        api.getTrip(tripId)
            .subscribeOn(Schedulers.io())
            .doOnSuccess { trip ->
                if (trip.status == Trip.Status.RIDING) TripStore.activeTripId.set(trip.id)
            }
}
