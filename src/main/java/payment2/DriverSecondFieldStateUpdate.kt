package payment2

import com.kakao.rentcar.rental.domain.entity.PaymentExtraInfo
import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState

/**
 * 운전자 두 번째 필드 상태 업데이트 람다
 * 캡처한 상태의 결제 추가 정보에 새 운전자 정보를 넣는다
 */
class DriverSecondFieldStateUpdate(
    private val state: PaymentState,
    private val driver: PaymentExtraInfo.Driver
) : (PaymentState) -> PaymentState {
    /**
     * Every field except paymentExtraInfo comes from setState; paymentExtraInfo comes from the
     * captured state.
     */
    override operator fun invoke(setState: PaymentState) = setState.copy(
        paymentExtraInfo = state.paymentExtraInfo.copy(
            driver = driver
        )
    )
}
