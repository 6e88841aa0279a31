/*
 * Sets a fixed Korean content description naming the general reservation option on the semantics
 * receiver it is applied to.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal object GeneralReservationSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = "광역콜버스 일반예약"
    }
}
