/*
 * Forwards a coordinate, trace id and car-owner flag to PlaceApi's place suggestion call and
 * returns its result unchanged.
 */
package viewmodel

import api2.PlaceApi
import app.ride.BelveRoPlaceSuggestResult

class PlaceSuggestUseCase(private val repository: PlaceApi) {
    suspend operator fun invoke(
        lat: Double,
        lng: Double,
        traceId: String,
        carOwner: Boolean,
    ): BelveRoPlaceSuggestResult = repository.getPlaceSuggest(
        lat = lat,
        lng = lng,
        traceId = traceId,
        carOwner = carOwner,
    )

}
