/*
 * Holds Mavericks state for the reservation cancel form; the chosen index into parallel reason
 * lists plus free text derive selection, submit enablement and the sent message.
 */
package com.kakao.parking.presentation.reservation.cancel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class ReservationCancelState(
    val pickToken: String,
    val reasons: List<String> = emptyList(),
    val reasonsInKorean: List<String> = emptyList(),
    val reasonPosition: Int = -1,
    val etcMessage: String = "",
    val showReasonEvent: Async<Pair<List<String>, Int>> = Uninitialized,
    val submitEvent: Async<Unit> = Uninitialized,
) : MavericksState {

    constructor(args: ReservationCancelArgs) : this(
        pickToken = args.pick.token,
    )

    val reasonMessage: String? = reasons.getOrNull(reasonPosition)

    // The last reason in the list is the free-text "etc" option
    val isEtcSelected: Boolean = reasonPosition == reasons.size - 1
    /**
     * With three reasons, position 2 is etc, so a blank etcMessage disables submit.
     */
    val isSubmitEnabled: Boolean = if (isEtcSelected) etcMessage.isNotBlank() else reasonMessage != null
    val submitReasonMessage: String = if (isEtcSelected) etcMessage else {
        // Sends the Korean entry at that index, or empty if out of range.
        reasonsInKorean.getOrNull(reasonPosition) ?: ""
    }
}
