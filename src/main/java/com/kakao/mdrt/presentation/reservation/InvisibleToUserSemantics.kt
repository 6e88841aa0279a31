package com.kakao.mdrt.presentation.reservation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.invisibleToUser
import kotlin.Unit

/**
 * Hides the node from accessibility services such as screen readers.
 * Marks the node invisible to accessibility services while it stays drawn on screen.
 */
internal object InvisibleToUserSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.invisibleToUser()
    }
}
