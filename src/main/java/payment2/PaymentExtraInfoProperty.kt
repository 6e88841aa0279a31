package payment2

import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState

/**
 * 결제 추가 정보 getter 래퍼
 */
val PaymentExtraInfoProperty = PaymentState::paymentExtraInfo
