/*
 * Semantics block that marks its node invisibleToUser, so accessibility services skip it wherever
 * this lambda type is accepted.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.invisibleToUser
import kotlin.Unit

internal object ExcludeFromAccessibility : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.invisibleToUser()
    }
}
