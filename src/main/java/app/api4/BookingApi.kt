/*
 * Declares Retrofit coroutine endpoints for bookings, package bookings and their options, orders,
 * reviews, POI and product detail, cancellation and payment changes. Every method takes its full
 * address through @Url, so the caller picks the endpoint and the base URL of the Retrofit instance
 * is not applied. Request bodies are serialized by the converter that instance is built with.
 */
package app.api4

import booking2.BookingResp
import app.booking6.OrderRequest
import app.booking6.PackageBookingRequest
import app.booking6.PackageOptionsRequest
import app.electro7.PoiDetailResp
import app.order.OrderResp
import app.order.PackageBookingsResp
import app.order.PackageOptionResp
import app.payment.request2.ChangePaymentRequest
import app.review.ReviewModel
import product.detail3.ProductDetailResp
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface BookingApi {
    @GET
    suspend fun getBooking(@Url url: String, @Query("force_refresh_price") forceRefreshPrice: Boolean): List<BookingResp>

    @POST()
    suspend fun packageBookings(@Url url: String, @Body packageBookingRequest: PackageBookingRequest): PackageBookingsResp

    @POST()
    suspend fun order(@Url url: String, @Body orderRequest: OrderRequest): OrderResp

    @GET
    suspend fun getPoiDetail(@Url url: String): PoiDetailResp

    /**
     * A null lastReviewId is left out of the query string by Retrofit, so that request carries
     * only size.
     */
    @GET
    suspend fun getReviewList(
        @Url url: String,
        @Query("lastReviewId") lastReviewId: Long?,
        @Query("size") size: Int
    ): List<ReviewModel>

    /**
     * Each element of bookingIds becomes its own ids parameter, so two ids give ids=a&ids=b. The
     * Unit result means any response body is discarded.
     */
    @DELETE
    suspend fun cancelBooking(
        @Url url: String,
        @Query("cause") cause: String,
        @Query("ids") bookingIds: List<String>
    )

    @GET
    suspend fun getProductDetail(@Url url: String): ProductDetailResp

    @PUT
    suspend fun changePaymentMethod(@Url url: String, @Body changePaymentRequest: ChangePaymentRequest)

    @POST
    suspend fun getPackageOptions(@Url url: String, @Body params: PackageOptionsRequest): PackageOptionResp
}
