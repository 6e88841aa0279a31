/*
 * Semantics lambda that sets no properties, so applying it adds nothing to the node.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object ClearSemanticsNoOp : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) = Unit
}
