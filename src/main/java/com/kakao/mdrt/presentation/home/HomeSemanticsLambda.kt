/*
 * Sets one fixed content description on the semantics receiver it is applied to.
 */
package com.kakao.mdrt.presentation.home

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

// Accessibility description for the home screen root.
internal object HomeSemanticsLambda : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // A literal rather than a string resource, so it stays the same in every locale.
        semantics.contentDescription = "\uad11\uc5ed\ucf5c\ubc84\uc2a4 \ud648"
    }
}
