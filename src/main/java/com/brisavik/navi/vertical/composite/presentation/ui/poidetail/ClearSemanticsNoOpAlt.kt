/*
 * Semantics lambda with an empty block body; it writes nothing to the receiver.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object ClearSemanticsNoOpAlt : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
    }
}
