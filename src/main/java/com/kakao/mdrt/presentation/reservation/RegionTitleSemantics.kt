package com.kakao.mdrt.presentation.reservation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class RegionTitleSemantics(
    private val region: BoardingInfoState.EnterBoardingInfo,
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Description is regionTitle followed by a fixed suffix, rebuilt on every invocation.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = "${region.regionTitle} 지역간 순환 노선"
    }
}
