/*
 * Semantics block that marks the node invisible to accessibility services.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.invisibleToUser

private object InvisibleToUserBlock : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // The node is still drawn; only its accessibility exposure changes.
        receiver.invisibleToUser()
    }
}
