package payment2

import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState

/**
 * 초기 결제 정보 비동기 getter 래퍼
 */
val InitialPaymentInfoAsyncProperty = PaymentState::initialPaymentInfoAsync
