/*
 * Declares the Retrofit suspend calls for one booking, each with the booking id filled into its
 * path. Read calls return data entities parsed from the body, which the view model turns into
 * domain objects. Write calls return Response<Unit>, so no body is parsed and the caller gets the
 * raw response.
 */
package com.kakao.rentcar.presentation.postbooking.info

import com.kakao.rentcar.data.entity.BookingsVO
import com.kakao.rentcar.data.entity.CancelDTO
import com.kakao.rentcar.data.entity.CancelInfoVO
import com.kakao.rentcar.data.entity.ChangedCarInfoVO
import com.kakao.rentcar.data.entity.DeliveryLocationVO
import com.kakao.rentcar.data.entity.RecordVO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The booking endpoints the older post-booking screens read, answered with the older data entities
 * (same paths as the rental API).
 */
interface PostBookingService {

    /**
     * Uses the v2 path, unlike the cancel, location and record paths.
     */
    @GET("rentcar/v2/bookings/{booking_id}")
    suspend fun getBookings(@Path("booking_id") bookingId: String): BookingsVO

    @GET("rentcar/bookings/{booking_id}/cancel")
    suspend fun getCancelInfo(@Path("booking_id") bookingId: String): CancelInfoVO

    /**
     * The fee and reason go in the request body as CancelDTO, while the id goes in the path.
     */
    @PUT("rentcar/bookings/{booking_id}/cancel")
    suspend fun cancelBookings(@Path("booking_id") bookingId: String, @Body cancelDTO: CancelDTO): Response<Unit>

    @GET("rentcar/bookings/{booking_id}/location")
    suspend fun getDeliveryLocation(@Path("booking_id") bookingId: String): DeliveryLocationVO

    @GET("rentcar/v2/bookings/{booking_id}/change")
    suspend fun getChangedCarInfo(@Path("booking_id") bookingId: String): ChangedCarInfoVO

    /**
     * The change path accepts the car already offered, while the replace path below asks for
     * another car.
     */
    @PUT("rentcar/bookings/{booking_id}/change")
    suspend fun acceptChangedCar(@Path("booking_id") bookingId: String): Response<Unit>

    @PUT("rentcar/bookings/{booking_id}/replace")
    suspend fun requestChangeCar(@Path("booking_id") bookingId: String): Response<Unit>

    @GET("rentcar/bookings/{booking_id}/record")
    suspend fun getRecord(@Path("booking_id") bookingId: String): RecordVO
}
