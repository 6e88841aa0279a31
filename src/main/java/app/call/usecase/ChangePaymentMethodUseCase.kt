package app.call.usecase

import app.call.repository.ConsignCallRepository
import com.kakao.consignment.domain.model.api.PaymentMethod
import com.kakao.consignment.domain.model.mapper.toPaymentMethod

/**
 * 결제 수단 변경 UseCase
 *
 * @property callRepository Call 관련 Repository
 */
class ChangePaymentMethodUseCase(
    private val callRepository: ConsignCallRepository,
) {
    /**
     * 결제 수단 변경 수행
     *
     * @param callId 변경할 Call ID
     * @param paymentMethodType 결제 수단 타입
     * @param autoPayCardKey AutoPay 카드 키
     * @param couponId 쿠폰 ID (선택, nullable)
     * @param useTpoint T포인트 사용 여부
     * @return PaymentMethod
     */
    suspend operator fun invoke(
        callId: String,
        paymentMethodType: String,
        autoPayCardKey: String,
        couponId: String?,
        useTpoint: Boolean,
    ): PaymentMethod = callRepository.changePaymentMethods(
        callId,
        paymentMethodType,
        autoPayCardKey,
        couponId,
        useTpoint,
    ).toPaymentMethod()
}
