/*
 * Semantics block that marks its node as invisible to the user, so accessibility services may skip
 * it.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.invisibleToUser

internal object InvisibleSemanticsConfig : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.invisibleToUser()
    }
}
