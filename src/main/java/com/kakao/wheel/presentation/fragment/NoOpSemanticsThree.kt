package com.kakao.wheel.presentation.fragment

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Semantics block that sets nothing, so the cleared node stays empty.
 */
internal object NoOpSemanticsThree : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Any property set here would show up on the cleared node.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
    }
}
