/*
 * Semantics block with the same effect as InvisibleSemanticsConfig: it marks the node invisible to
 * the user; only the parameter name differs.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.invisibleToUser

internal object InvisibleSemanticsConfigAlt : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.invisibleToUser()
    }
}
