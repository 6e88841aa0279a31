/*
 * Semantics block that marks its node invisibleToUser, so accessibility services skip the node;
 * using that API needs the ExperimentalComposeUiApi opt-in.
 */
package com.kakao.mdrt.presentation.busstop

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.invisibleToUser

internal object HideFromAccessibilityLambda : Function1<SemanticsPropertyReceiver, Unit> {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(semantics: SemanticsPropertyReceiver) = semantics.invisibleToUser()
}
