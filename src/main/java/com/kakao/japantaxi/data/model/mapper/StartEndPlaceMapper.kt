/*
 * Derives a booking's start and end places by converting its pickup and drop-off LocationData into
 * PlaceData.
 */
package com.kakao.japantaxi.data.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.data.model.LocationData
import com.kakao.japantaxi.data.model.PlaceData
import com.kakao.japantaxi.data.model.StartEndPlaceData
import com.kakao.japantaxi.data.model.booking.BookingData

class StartEndPlaceMapper : Mapper<BookingData, StartEndPlaceData> {
    /**
     * The searchKeyword goes in the first position and the fifth argument is null. Source is
     * always LOCATION, whatever produced the booking's location.
     */
    private fun mappingPlaceData(locationData: LocationData): PlaceData {
        return with(locationData) {
            PlaceData(
                searchKeyword,
                address,
                latitude,
                longitude,
                null,
                source = PlaceData.Source.LOCATION
            )
        }
    }

    /**
     * Pickup fills the first slot and drop-off the second, and both go through the same
     * conversion.
     */
    override fun map(input: BookingData) =
        StartEndPlaceData(
            mappingPlaceData(
                locationData = input.pickup
            ),
            mappingPlaceData(
                locationData = input.dropOff
            )
        )
}
