package app.data.repository

import android.content.Context
import app.billing.Booking
import app.billing.ChangePaymentReq
import app.booking6.OrderRequest
import app.booking6.PackageBookingRequest
import app.composite.repository.CompositeRepository
import app.composite.storage.CompositePreferences
import app.convert.toDomain
import app.data.remote.BookingRemoteDataSource
import app.mapper.usage.toDomain
import app.operatingtime.PoiDetail
import app.option.PackageOptions
import app.parking.mapper2.toDomain
import app.payment.request2.ChangePaymentRequest
import app.review.model.Review
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import product.detail.ProductDetail
import beldavex.mapper.toDomain
import kotlin.coroutines.CoroutineContext

class BookingRepositoryImpl(
    private val remote: BookingRemoteDataSource,
    private val pref: CompositePreferences,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO,
) : CompositeRepository {

    override suspend fun getCompositeProductDetail(
        productId: String,
        verticalCode: String
    ): ProductDetail {
        val resp = remote.getCompositeProductDetail(
            productId = productId,
            verticalCode = verticalCode
        )
        return resp.toDomain()
    }

    override fun getCompositeReviewList(
        verticalCode: String,
        packageId: String,
        pageSize: Int
    ): Flow<PagingData<Review>> {
        // Prefetch is half a page by integer division, so pageSize 20 asks for the next page 10
        // items before the end, and pageSize 15 gives 7.
        val config = PagingConfig(
            pageSize = pageSize,
            prefetchDistance = pageSize / 2,
            initialLoadSize = pageSize
        )

        return Pager(
            config = config,
            pagingSourceFactory = {
                CompositeReviewPagingSource(
                    dataSource = remote,
                    verticalCode = verticalCode,
                    packageId = packageId
                )
            }
        ).flow
    }

    override suspend fun getPackageOptions(packageId: String, verticalCode: String): PackageOptions {
        val resp = remote.getPackageOptions(packageId = packageId, verticalCode = verticalCode)
        return resp.toDomain()
    }

    override suspend fun order(verticalCode: String, orderRequest: OrderRequest): String {
        val resp = remote.order(verticalCode = verticalCode, orderRequest = orderRequest)
        // Only the created order package id is kept from the response.
        return resp.orderPackageId
    }

    override suspend fun getBooking(
        productCode: String,
        id: String,
        forceRefreshPrice: Boolean
    ): List<Booking> {
        val resp = remote.getBooking(productCode, id, forceRefreshPrice)
        return resp.map { it.toDomain() }
    }

    override suspend fun changePaymentMethod(productCode: String, changePaymentRequest: ChangePaymentReq) {
        // The billing request is copied field by field into the remote request type, so a new
        // field must be added here to reach the server.
        val changePaymentReq = ChangePaymentRequest(
            id = changePaymentRequest.id,
            paymentMethodType = changePaymentRequest.paymentMethodType,
            autopayCardKey = changePaymentRequest.autopayCardKey,
            couponId = changePaymentRequest.couponId,
            tpointUseFlag = changePaymentRequest.tpointUseFlag
        )
        remote.changePaymentMethod(productCode, changePaymentReq)
    }

    override suspend fun packageBookings(verticalCode: String, packageBookingRequest: PackageBookingRequest): String {
        val resp = remote.packageBookings(verticalCode = verticalCode, packageBookingRequest = packageBookingRequest)
        // Only the first booking's id is returned even when several are created, and first()
        // throws NoSuchElementException if the list is empty.
        return resp.bookings.first().bookingId
    }

    override suspend fun cancelBooking(
        verticalCode: String,
        reason: String,
        bookingIds: List<String>
    ) {
        remote.cancelBooking(verticalCode = verticalCode, reason = reason, bookingIds = bookingIds)
    }

    override suspend fun getCompositePoiDetail(
        context: Context,
        placeType: String,
        placeId: String
    ): PoiDetail {
        val resp = remote.getCompositePoiDetail(placeType = placeType, placeId = placeId)
        // The place mapper needs the Android context, which is passed straight through from the
        // caller.
        return resp.toDomain(context)
    }

    /**
     * Each preference access switches to ioDispatcher so storage reads and writes stay off the
     * caller's thread.
     */
    override suspend fun getParkingDiscountPopupNoMore(): Boolean = withContext(ioDispatcher) {
        pref.parkingDiscountPopupNoMore
    }

    override suspend fun setParkingDiscountPopupNoMore(noMore: Boolean) = withContext(ioDispatcher) {
        pref.parkingDiscountPopupNoMore = noMore
    }

    override suspend fun getParkingPassPopupNoMore(): Boolean = withContext(ioDispatcher) {
        pref.parkingPassPopupNoMore
    }

    override suspend fun setParkingPassPopupNoMore(noMore: Boolean) = withContext(ioDispatcher) {
        pref.parkingPassPopupNoMore = noMore
    }

    override suspend fun getBookingParkingPassPopupNoMore(): Boolean = withContext(ioDispatcher) {
        val now = System.currentTimeMillis()
        // Thirty days is 2,592,000,000 ms; a choice saved 10 days ago still suppresses the popup,
        // one saved 31 days ago no longer does.
        val monthMs = 1000L * 60 * 60 * 24 * 30
        (now - pref.bookingParkingPassNoMoreTime) < monthMs
    }

    override suspend fun setBookingParkingPassPopupNoMore() = withContext(ioDispatcher) {
        // Storing the current time starts a new 30-day suppression window measured by the getter
        // above.
        pref.bookingParkingPassNoMoreTime = System.currentTimeMillis()
    }

    /**
     * Unlike the getters and setters, this runs in the caller's context rather than on
     * ioDispatcher.
     */
    override suspend fun clearLocalData() {
        pref.clear()
    }
}
