package payment2

import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState

/**
 * 선택된 결제 정보 getter 래퍼
 */
val SelectedPaymentInfoProperty = PaymentState::selectedPaymentInfo
