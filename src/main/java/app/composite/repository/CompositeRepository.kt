/*
 * Declares data access for the composite vertical. Product detail, options, ordering, booking
 * lookup, payment change, cancellation and place detail are one-shot suspend calls. Reviews come
 * as a Flow of PagingData that loads pages on demand. Three popup "no more" flags each have a
 * read, and the last one's setter takes no value. clearLocalData is the separate entry for wiping
 * what is kept locally.
 */
package app.composite.repository

import android.content.Context
import androidx.paging.PagingData
import app.billing.Booking
import app.billing.ChangePaymentReq
import app.booking6.OrderRequest
import app.booking6.PackageBookingRequest
import app.operatingtime.PoiDetail
import app.option.PackageOptions
import app.review.model.Review
import kotlinx.coroutines.flow.Flow
import product.detail.ProductDetail

/**
 * The composite vertical's bookings, products, places and the popups' "don't show again" marks
 * (BookingRepositoryImpl keeps them).
 */
interface CompositeRepository {
    suspend fun getCompositeProductDetail(productId: String, verticalCode: String): ProductDetail
    /**
     * This is not suspend: it returns a paging flow at once, and pages of pageSize are fetched as
     * it is collected.
     */
    fun getCompositeReviewList(verticalCode: String, packageId: String, pageSize: Int): Flow<PagingData<Review>>
    suspend fun getPackageOptions(packageId: String, verticalCode: String): PackageOptions
    suspend fun order(verticalCode: String, orderRequest: OrderRequest): String
    suspend fun getBooking(productCode: String, id: String, forceRefreshPrice: Boolean): List<Booking>
    suspend fun changePaymentMethod(productCode: String, changePaymentRequest: ChangePaymentReq)
    suspend fun packageBookings(verticalCode: String, packageBookingRequest: PackageBookingRequest): String
    suspend fun cancelBooking(verticalCode: String, reason: String, bookingIds: List<String>)
    /**
     * This is the only method that takes a Context.
     */
    suspend fun getCompositePoiDetail(context: Context, placeType: String, placeId: String): PoiDetail
    suspend fun getParkingDiscountPopupNoMore(): Boolean
    suspend fun setParkingDiscountPopupNoMore(noMore: Boolean)
    suspend fun getParkingPassPopupNoMore(): Boolean
    suspend fun setParkingPassPopupNoMore(noMore: Boolean)
    suspend fun getBookingParkingPassPopupNoMore(): Boolean
    /**
     * Unlike the other two setters, this one takes no flag value.
     */
    suspend fun setBookingParkingPassPopupNoMore()
    suspend fun clearLocalData()
}
