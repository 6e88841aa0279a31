/*
 * Adds no semantics properties, so any receiver it is applied to gets nothing set.
 */
package com.kakao.wheel.presentation.fragment

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object EmptySemanticsClearer : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) = Unit
}
