/*
 * Implements PassService by forwarding each call to BikeApi and converting responses into domain
 * models with the mapper extension functions. Read calls cover pass tickets, pass details,
 * products, subscription information and refund amounts. Write calls cover purchase, subscription
 * changes and refunds. Banners and product thumbnails share one cached product-list response held
 * in two mutable fields, so a single fetch serves both while it is fresh. Pass history is exposed
 * as a paging flow, and last-day renewal picks its requests from the subscription status.
 */
package app.bike.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import app.bike.service.BikeApi
import com.brisavik.newbike.data.model.PassPaymentDto
import com.brisavik.newbike.data.model.PassProductListVO
import com.brisavik.newbike.data.model.PassProductListVO.PassBannerVO
import com.brisavik.newbike.data.model.PassProductVO
import com.brisavik.newbike.data.model.PassRefundDto
import com.brisavik.newbike.data.model.PassRefundReportDto
import com.brisavik.newbike.data.model.PassRetroactiveDto
import com.brisavik.newbike.data.model.PassSubscriptionDisuseDto
import com.brisavik.newbike.data.model.PassSubscriptionPaymentMethodDto
import com.brisavik.newbike.data.model.RenewSubscriptionInLastDayDto
import com.brisavik.newbike.data.model.RetryRenewSubscriptionDto
import com.brisavik.newbike.data.model.mapper.toMyPassContent
import com.brisavik.newbike.data.model.mapper.toMyPassDetail
import com.brisavik.newbike.data.model.mapper.toMyPassThumbnail
import com.brisavik.newbike.data.model.mapper.toPass
import com.brisavik.newbike.data.model.mapper.toPassBanner
import com.brisavik.newbike.data.model.mapper.toPassProductDetail
import com.brisavik.newbike.data.model.mapper.toPassProductThumbnail
import com.brisavik.newbike.data.model.mapper.toPassSubscriptionInformation
import com.brisavik.newbike.data.model.mapper.toSuccessBuyPassProduct
import com.brisavik.newbike.data.model.mapper.toSuccessRefundLastTrip
import com.brisavik.newbike.domain.model.MyPassContent
import com.brisavik.newbike.domain.model.MyPassDetail
import com.brisavik.newbike.domain.model.MyPassThumbnail
import com.brisavik.newbike.domain.model.Pass
import com.brisavik.newbike.domain.model.PassBanner
import com.brisavik.newbike.domain.model.PassProductDetail
import com.brisavik.newbike.domain.model.PassProductThumbnail
import com.brisavik.newbike.domain.model.PassRefundReason
import com.brisavik.newbike.domain.model.PassSubscriptionInformation
import com.brisavik.newbike.domain.model.SuccessBuyPassProduct
import com.brisavik.newbike.domain.model.SuccessRefundLastTrip
import com.brisavik.newbike.vertical.BikeException
import java.time.ZonedDateTime
import paging.PassHistoryPagingSource
import payment4.PaymentInfo
import payment4.PaymentProviders.PaymentMethod2
import repository2.PassService

internal class PassRepositoryImpl(
    private val bikeService: BikeApi
) : PassService {

    /**
     * Requests the full ticket list (simple = false) and maps the whole response, not individual
     * entries.
     */
    override suspend fun getUserPassContent(): MyPassContent =
        bikeService.getUserPassTickets(simple = false).toMyPassContent()

    /**
     * Uses the simple ticket list and keeps only its first entry. An empty list throws
     * CannotFindValidPassException instead of returning null.
     */
    override suspend fun getValidUserPass(): Pass =
        bikeService.getUserPassTickets(simple = true).data.firstOrNull()?.toPass()
            ?: throw BikeException.CannotFindValidPassException

    override suspend fun getMyPassDetail(userPassId: String): MyPassDetail =
        bikeService.getUserPassDetail(userPassId).toMyPassDetail()

    /**
     * Pages hold 10 items with no placeholders. The factory builds a fresh PassHistoryPagingSource
     * whenever paging needs a new source, and each item is mapped to a thumbnail inside the
     * PagingData stream.
     */
    override suspend fun getGalleNoFlow(): Flow<PagingData<MyPassThumbnail>> =
        Pager(
            config = PagingConfig(pageSize = 10, enablePlaceholders = false),
            pagingSourceFactory = { PassHistoryPagingSource(bikeService) }
        ).flow
            .map {
                it.map { itemVO -> itemVO.toMyPassThumbnail() }
            }

    /**
     * Holds the one product-list response that both getPassBannerList and getPassProductList read.
     * It is null until the first load.
     */
    private var cachedPassProductList: PassProductListVO? = null
    /**
     * Marks when the cached list goes stale. It is set together with the cache and is null only
     * before the first fetch.
     */
    private var cacheExpiresAt: ZonedDateTime? = null

    // The product list is cached and refetched once it is older than one minute.
    private suspend fun loadPassProductList(): PassProductListVO {
        // Refetches when nothing is cached or the expiry has passed. Example: a fetch at 10:00:00
        // expires at 10:01:00, so a call at 10:00:30 reuses it and one at 10:01:05 fetches again.
        // A call at exactly the expiry instant still reuses the cache, because isBefore is false
        // there.
        if (cachedPassProductList == null || cacheExpiresAt?.isBefore(ZonedDateTime.now()) == true) {
            cachedPassProductList = bikeService.getPassProductList()
            cacheExpiresAt = ZonedDateTime.now().plusMinutes(1)
        }
        // requireNotNull turns the nullable field into a non-null result. It throws
        // IllegalArgumentException if the field is still null.
        return requireNotNull(cachedPassProductList)
    }

    /**
     * A null banners field yields an empty list rather than an error.
     */
    override suspend fun getPassBannerList(): List<PassBanner> =
        loadPassProductList().banners?.map(PassBannerVO::toPassBanner) ?: emptyList()

    /**
     * mapNotNull drops every product for which the thumbnail mapper returns null.
     */
    override suspend fun getPassProductList(): List<PassProductThumbnail> =
        loadPassProductList().data.mapNotNull(PassProductVO::toPassProductThumbnail)

    override suspend fun getPassProductDetail(passId: String): PassProductDetail =
        bikeService.getPassProductDetail(passId).toPassProductDetail()

    override suspend fun buyPassProduct(
        passId: String,
        paymentInfo: PaymentInfo,
        referrerAppScheme: String?,
        referrerVertical: String?
    ): SuccessBuyPassProduct {
        // Fails with IllegalStateException and the message "payment is not valid" when the payment
        // info has no payment method, so no purchase request is sent.
        val paymentMethod: PaymentMethod2 = checkNotNull(paymentInfo.paymentMethod()) { "payment is not valid" }
        return bikeService.buyPassProduct(
            passId,
            PassPaymentDto(
                auto_pay_card_key = paymentMethod.id,
                payment_method_type = paymentMethod.type.toString(),
                coupon_id = if (paymentInfo.isCouponApplied()) {
                    // The coupon id goes out only when isCouponApplied() is true. Otherwise null
                    // is sent, even if a coupon object is present.
                    paymentInfo.coupon?.id
                } else {
                    null
                },
                is_active_tpoint = paymentInfo.isPointApplied(),
                referrer_app_scheme = referrerAppScheme,
                referrer_page = referrerVertical
            )
        ).toSuccessBuyPassProduct()
    }

    override suspend fun getPassSubscriptionInformation(): PassSubscriptionInformation =
        bikeService.getPassSubscriptionInformation().toPassSubscriptionInformation()

    override suspend fun renewSubscriptionInLastDay(
        passSubscriptionInformation: PassSubscriptionInformation,
        paymentMethod: PaymentMethod2
    ) {
        val userPassId = passSubscriptionInformation.userPassId
        // Chooses the renewal requests from the current subscription status. Any status not listed
        // sends nothing.
        when (passSubscriptionInformation.status) {
            PassSubscriptionInformation.SubscriptionStatus.NORMAL,
            PassSubscriptionInformation.SubscriptionStatus.RESERVATION_CHANGE -> {
                // The payment-method change is awaited before the retry is requested, so the retry
                // goes out only after the new method has been submitted. If the change call
                // throws, no retry is sent.
                changePaymentMethod(paymentMethod)
                bikeService.retryRenewSubscription(
                    RetryRenewSubscriptionDto(userPassId)
                )
            }
            // A cancelled reservation is renewed with one call that carries the card key and
            // method type directly, with no separate payment-method change.
            PassSubscriptionInformation.SubscriptionStatus.RESERVATION_CANCEL -> {
                bikeService.renewSubscriptionInLastDay(
                    RenewSubscriptionInLastDayDto(
                        user_pass_id = userPassId,
                        auto_pay_card_key = paymentMethod.id,
                        payment_method_type = paymentMethod.type.name
                    )
                )
            }
            else -> {
                // Noop
            }
        }
    }

    override suspend fun changePaymentMethod(paymentMethod: PaymentMethod2) {
        bikeService.changePassSubscriptionPaymentMethod(
            PassSubscriptionPaymentMethodDto(
                auto_pay_card_key = paymentMethod.id,
                payment_method_type = paymentMethod.type.name
            )
        )
    }

    override suspend fun changePassSubscription(passId: String, isImmediate: Boolean) {
        bikeService.changePassSubscription(passId = passId, isImmediate = isImmediate)
    }

    /**
     * Uses the same endpoint as refundPassSubscription but sets refund_next_pass to false.
     */
    override suspend fun cancelPassSubscription() {
        bikeService.cancelPassSubscription(
            PassSubscriptionDisuseDto(refund_next_pass = false)
        )
    }

    override suspend fun cancelPassReservationChange() {
        bikeService.cancelPassChangeReservation()
    }

    /**
     * Uses the same endpoint as cancelPassSubscription with refund_next_pass set to true.
     */
    override suspend fun refundPassSubscription() {
        bikeService.cancelPassSubscription(
            PassSubscriptionDisuseDto(refund_next_pass = true)
        )
    }

    override suspend fun restartPassSubscription() {
        bikeService.resumeOriginalSubscription()
    }

    override suspend fun requestPassRefund(passId: String) {
        bikeService.refundPass(PassRefundDto(passId))
    }

    /**
     * Returns only the refund_price field of the response.
     */
    override suspend fun getPassRefundAmount(userPassId: String): Int =
        bikeService.getPassRefundAmount(userPassId).refund_price

    override suspend fun reportPassRefund(
        passId: String,
        selectedReasonSet: Set<PassRefundReason>,
        reason: String
    ) {
        // The passId argument is sent as user_pass_id. The selected reasons are reduced to their
        // ids in the set's iteration order, and the free text goes in content.
        bikeService.reportRefundReason(
            PassRefundReportDto(
                user_pass_id = passId,
                content = reason,
                pass_refund_reason_ids = selectedReasonSet.map { it.id }
            )
        )
    }

    /**
     * Wraps the trip id in PassRetroactiveDto and sends it with the pass id, then maps the
     * response to a SuccessRefundLastTrip.
     */
    override suspend fun refundLastTripWithPass(passId: String, tripId: String): SuccessRefundLastTrip =
        bikeService.refundLastTripWithPass(passId, PassRetroactiveDto(tripId))
            .toSuccessRefundLastTrip()
}
