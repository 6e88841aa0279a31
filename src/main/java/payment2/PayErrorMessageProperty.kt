package payment2

import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState

/**
 * 결제 오류 메시지 getter 래퍼
 */
val PayErrorMessageProperty = PaymentState::payErrorMessage
