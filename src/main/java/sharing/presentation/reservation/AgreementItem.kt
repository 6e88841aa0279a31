/*
 * Pairs a ConfirmBooking agreement with its checked state as an immutable value.
 */
package sharing.presentation.reservation

import com.kakao.rentcar.sharing.domain.entity.ConfirmBooking

data class AgreementItem(
    val agreement: ConfirmBooking.Agreement,
    val isChecked: Boolean,
)
