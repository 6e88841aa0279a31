package payment2

import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState

/**
 * BookingPreparing getter 래퍼
 */
val BookingPreparingDataAccessor = PaymentState::bookingPreparingData
