/*
 * Semantics block that sets no properties, leaving the receiver's semantics unchanged.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object NoOpSemanticsScope : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {}
}
