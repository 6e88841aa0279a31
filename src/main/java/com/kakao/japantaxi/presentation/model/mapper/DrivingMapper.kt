/*
 * Builds the presentation driving model from a booking. Id, destination and driver-position flags,
 * pickup estimate and match number are copied. Status, cancellation and unexpected state go
 * through injected mappers, while the car and the pickup and drop-off places are converted by
 * private helpers. Each absent nested object maps to null rather than to an empty model.
 */
package com.kakao.japantaxi.presentation.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.domain.model.Canceled
import com.kakao.japantaxi.domain.model.Car
import com.kakao.japantaxi.domain.model.Place
import com.kakao.japantaxi.domain.model.Point
import com.kakao.japantaxi.domain.model.StartEndPlace
import com.kakao.japantaxi.domain.model.Status
import com.kakao.japantaxi.domain.model.Unexpected
import com.kakao.japantaxi.domain.model.booking.Booking
import com.kakao.japantaxi.presentation.model.CanceledModel
import com.kakao.japantaxi.presentation.model.CarModel
import com.kakao.japantaxi.presentation.model.DrivingModel
import com.kakao.japantaxi.presentation.model.PlaceModel
import com.kakao.japantaxi.presentation.model.PointModel
import com.kakao.japantaxi.presentation.model.StartEndPlaceModel
import com.kakao.japantaxi.presentation.model.StatusModel
import com.kakao.japantaxi.presentation.model.UnexpectedModel

class DrivingMapper(
    private val statusMapper: Mapper<Status, StatusModel>,
    private val canceledMapper: Mapper<Canceled?, CanceledModel?>,
    private val unexpectedMapper: Mapper<Unexpected?, UnexpectedModel?>
) : Mapper<Booking, DrivingModel> {

    /**
     * A null car yields null; otherwise logo URL, company name, unique number and car type are
     * copied positionally in that order.
     */
    private fun mappingCarModel(car: Car?): CarModel? {
        return car?.let { CarModel(it.logoImageUrl, it.companyName, it.uniqueNumber, it.carType) }
    }

    /**
     * A null place yields null; a present place always has its point converted, because the point
     * parameter is non-nullable.
     */
    private fun mappingPlaceModel(place: Place?): PlaceModel? {
        return place?.let { PlaceModel(it.name, it.address, mappingPointModel(it.point)) }
    }

    private fun mappingPointModel(point: Point): PointModel {
        return PointModel(point.latitude, point.longitude)
    }

    /**
     * The wrapper is null only when the whole start-end value is null; inside it, pickup and
     * drop-off each map to null independently, so the model can carry one place without the other.
     */
    private fun mappingStartEndPlaceModel(startEndPlace: StartEndPlace?): StartEndPlaceModel? {
        return startEndPlace?.let {
            StartEndPlaceModel(
                pickup = mappingPlaceModel(it.pickup),
                dropOff = mappingPlaceModel(it.dropOff)
            )
        }
    }

    override fun map(input: Booking): DrivingModel {
        return DrivingModel(
            bookingId = input.bookingId,
            status = statusMapper.map(input.status),
            hasDestination = input.hasDestination,
            hasDriverPosition = input.hasDriverPosition,
            pickupEstimatedAt = input.pickupEstimatedAt,
            secretMatchNumber = input.secretMatchNumber,
            car = mappingCarModel(input.car),
            startEndPlace = mappingStartEndPlaceModel(input.startEndPlace),
            canceled = canceledMapper.map(input.canceled),
            unexpected = unexpectedMapper.map(input.unexpected)
        )
    }
}
