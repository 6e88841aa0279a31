/*
 * Semantics block that sets a fixed Korean content description, meaning regular reservation, date
 * selection, on the receiving node.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal object DateSelectionContentDescription : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.contentDescription = "일반 예약 - 날짜 선택"
    }
}
