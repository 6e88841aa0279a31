/*
 * Semantics block that applies invisibleToUser to its node, so the node is left out of what
 * accessibility services read.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.invisibleToUser
import kotlin.Unit

internal object HideFromScreenReader : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.invisibleToUser()
    }
}
