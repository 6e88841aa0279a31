package payment2

import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState

/**
 * PaymentSetupData getter 래퍼
 */
val PaymentSetupDataProperty = PaymentState::paymentSetupData
