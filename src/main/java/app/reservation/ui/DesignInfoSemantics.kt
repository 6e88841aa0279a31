/*
 * Works as a semantics block: applying it to a `SemanticsPropertyReceiver` sets that node's
 * `designInfoProvider` to the stored provider.
 */
package app.reservation.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoProvider
import androidx.constraintlayout.compose.designInfoProvider

class DesignInfoSemantics(private val provider: DesignInfoProvider) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.designInfoProvider = provider
    }
}
