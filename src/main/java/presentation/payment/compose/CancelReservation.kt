/*
 * Declares a data-less singleton subtype of DialogState.
 */
package presentation.payment.compose

import com.kakao.mdrt.presentation.base.DialogState

data object CancelReservation : DialogState()
