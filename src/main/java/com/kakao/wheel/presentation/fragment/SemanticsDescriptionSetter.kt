/*
 * Sets only a content description, a Korean label for entering the fare directly, which screen
 * readers announce for the element.
 */
package com.kakao.wheel.presentation.fragment

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal object SemanticsDescriptionSetter : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {
        clearAndSetSemantics.contentDescription = "요금 직접 입력하기"
    }
}
