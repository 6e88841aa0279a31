/*
 * Extracts the pickup and drop-off locations of a booking response as a data-layer PlaceData pair.
 * Each place is marked with the LOCATION source and has no place id.
 */
package com.kakao.japantaxi.domain.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.data.model.LocationData
import com.kakao.japantaxi.data.model.PlaceData
import com.kakao.japantaxi.data.model.StartEndPlaceData
import com.kakao.japantaxi.data.model.booking.BookingResponse

class BookingToPlaceDataMapper : Mapper<BookingResponse, StartEndPlaceData> {

    private fun mappingPlaceData(locationData: LocationData): PlaceData =
        with(locationData) {
            PlaceData(
                name = searchKeyword,
                address = address,
                latitude = latitude,
                longitude = longitude,
                placeId = null,
                source = PlaceData.Source.LOCATION
            )
        }

    override fun map(input: BookingResponse): StartEndPlaceData =
        StartEndPlaceData(mappingPlaceData(input.pickup), mappingPlaceData(input.dropOff))
}
