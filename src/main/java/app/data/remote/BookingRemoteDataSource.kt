/*
 * Holds no state: each suspend function makes one BookingApi request and suspends until it
 * completes. No retry, caching or error mapping happens here.
 */
package app.data.remote

import app.api4.BookingApi
import app.booking6.OrderRequest
import app.booking6.PackageBookingRequest
import app.booking6.PackageOptionsRequest
import app.electro7.PoiDetailResp
import app.order.OrderResp
import app.order.PackageBookingsResp
import app.order.PackageOptionResp
import app.payment.request2.ChangePaymentRequest
import app.product.url.ProductUrls
import app.review.ReviewModel
import booking2.BookingResp
import product.detail3.ProductDetailResp

/**
 * Builds each URL from ProductUrls and forwards the call to BookingApi (as ParkingRemoteSource does
 * for ParkingApi). Results pass through as returned, and api exceptions reach the caller.
 */
class BookingRemoteDataSource(
    private val api: BookingApi,
) {
    /**
     * ProductUrls builders take their ids in differing orders, such as productId before
     * verticalCode here but verticalCode before packageId for reviews. Arguments must follow each
     * builder's own order.
     */
    suspend fun getCompositeProductDetail(productId: String, verticalCode: String): ProductDetailResp =
        api.getProductDetail(ProductUrls.getUrlOfProductDetail(productId, verticalCode))

    /**
     * A null cursor asks for the first page.
     */
    suspend fun getCompositeReviewList(
        verticalCode: String,
        packageId: String,
        cursor: Long?,
        pageSize: Int
    ): List<ReviewModel> =
        api.getReviewList(ProductUrls.getUrlOfProductReviews(verticalCode, packageId), cursor, pageSize)

    /**
     * verticalCode goes into both the URL and the PackageOptionsRequest body.
     */
    suspend fun getPackageOptions(packageId: String, verticalCode: String): PackageOptionResp =
        api.getPackageOptions(ProductUrls.getUrlOfProductOptions(packageId, verticalCode), PackageOptionsRequest(verticalCode))

    suspend fun order(verticalCode: String, orderRequest: OrderRequest): OrderResp =
        api.order(ProductUrls.getUrlOfProductOrder(verticalCode), orderRequest)

    /**
     * forceRefreshPrice is passed to the api unchanged, and the answer comes back as a list of
     * bookings.
     */
    suspend fun getBooking(productCode: String, id: String, forceRefreshPrice: Boolean): List<BookingResp> =
        api.getBooking(ProductUrls.getUrlOfGetBooking(productCode, id), forceRefreshPrice)

    /**
     * The return type is whatever BookingApi.changePaymentMethod declares; the same holds for
     * cancelBooking.
     */
    suspend fun changePaymentMethod(productCode: String, changePaymentRequest: ChangePaymentRequest) =
        api.changePaymentMethod(ProductUrls.getUrlOfPutCallsPayment(productCode), changePaymentRequest)

    suspend fun packageBookings(verticalCode: String, packageBookingRequest: PackageBookingRequest): PackageBookingsResp =
        api.packageBookings(ProductUrls.getUrlOfPostProductBooking(verticalCode), packageBookingRequest)

    /**
     * The reason and every id in bookingIds go out in one request.
     */
    suspend fun cancelBooking(verticalCode: String, reason: String, bookingIds: List<String>) =
        api.cancelBooking(ProductUrls.getUrlOfDeleteProductBooking(verticalCode), reason, bookingIds)

    suspend fun getCompositePoiDetail(placeType: String, placeId: String): PoiDetailResp =
        api.getPoiDetail(ProductUrls.getUrlOfPoiDetail(placeType, placeId))
}
