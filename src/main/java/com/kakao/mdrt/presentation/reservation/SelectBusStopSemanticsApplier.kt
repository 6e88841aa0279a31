/*
 * Sets a fixed accessibility content description that uses no reservation data, and the setter is
 * shared as a singleton.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal object SelectBusStopSemanticsApplier : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = "승하차 정류장 선택하기"
    }
}
