package com.kakao.mdrt.presentation.reservation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.kakao.mdrt.presentation.reservation.EnterBoardingState.EnterBoardingInfo

/**
 * Reads the same regionTitle as the visible text, so screen readers announce the title.
 */
internal class RegionTitleSemantics(private val info: EnterBoardingInfo) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = info.regionTitle
    }
}
