/*
 * Covers the pass lifecycle: browsing products and banners, buying with payment info, viewing
 * owned passes with history as a paged Flow, refunds, and managing the subscription. Refund and
 * purchase calls take pass ids. Most subscription calls take no id and act on the user's current
 * subscription.
 */
package repository2

import androidx.paging.PagingData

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

import kotlinx.coroutines.flow.Flow

import payment4.PaymentInfo
import payment4.PaymentProviders

interface PassService {

    // 보유권 상세 조회
    suspend fun getMyPassDetail(userPassId: String): MyPassDetail

    // 보유권 이력 조회
    suspend fun getGalleNoFlow(): Flow<PagingData<MyPassThumbnail>>

    // 사용자 이용권 정보 조회
    suspend fun getUserPassContent(): MyPassContent

    // 유효한 이용권 정보 조회
    suspend fun getValidUserPass(): Pass?

    // 이용권 환불 금액 조회
    suspend fun getPassRefundAmount(userPassId: String): Int

    // 이용권 환불 요청
    suspend fun requestPassRefund(passId: String)

    /**
     * @param passId 이용권 ID
     * @param selectedReasonSet 환불 사유
     * @param reason 기타 환불 사유 상세
     */
    suspend fun reportPassRefund(passId: String, selectedReasonSet: Set<PassRefundReason>, reason: String)

    /**
     * Takes no argument, unlike requestPassRefund, which refunds one pass by id.
     */
    suspend fun refundPassSubscription()

    suspend fun cancelPassSubscription()

    /**
     * Needs both the pass id and the trip id whose fare is refunded against that pass.
     */
    suspend fun refundLastTripWithPass(passId: String, tripId: String): SuccessRefundLastTrip

    // 이용권 판매 정보 조회
    suspend fun getPassProductList(): List<PassProductThumbnail>

    suspend fun getPassProductDetail(passId: String): PassProductDetail

    suspend fun getPassBannerList(): List<PassBanner>

    /**
     * referrerAppScheme and referrerVertical are nullable, the same way they are in
     * ReservationService.createReservation.
     */
    suspend fun buyPassProduct(
        passId: String,
        paymentInfo: PaymentInfo,
        referrerAppScheme: String?,
        referrerVertical: String?,
    ): SuccessBuyPassProduct

    suspend fun getPassSubscriptionInformation(): PassSubscriptionInformation

    /**
     * isImmediate is passed alongside the target pass id; cancelPassReservationChange takes no
     * arguments and sits next to this call as its counterpart.
     */
    suspend fun changePassSubscription(passId: String, isImmediate: Boolean)

    /**
     * Takes a PassSubscriptionInformation object, which is the type getPassSubscriptionInformation
     * returns, plus the payment method to use.
     */
    suspend fun renewSubscriptionInLastDay(
        passSubscriptionInformation: PassSubscriptionInformation,
        paymentMethod: PaymentProviders.PaymentMethod2
    )

    suspend fun cancelPassReservationChange()

    suspend fun restartPassSubscription()

    /**
     * Uses the same PaymentProviders.PaymentMethod2 type as renewSubscriptionInLastDay and
     * ReservationService.createReservation.
     */
    suspend fun changePaymentMethod(paymentMethod: PaymentProviders.PaymentMethod2)
}
