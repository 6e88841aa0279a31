/*
 * Builds a content description from the held boarding info's regionTitle plus a fixed Korean
 * suffix, reading the title each time the semantics block runs.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.kakao.mdrt.presentation.reservation.EnterBoardingState.EnterBoardingInfo

internal class RegionTitleSemantics(
    private val region: EnterBoardingInfo,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = "${region.regionTitle} 지역간 순환 노선"
    }
}
