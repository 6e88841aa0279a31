/*
 * Semantics block that sets the receiver's designInfoProvider to the held value; each invocation
 * overwrites any provider set earlier.
 */
package dispatch

import W1.S_2
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.designInfoProvider

class DesignInfoSemantics(private val `$designInfo`: S_2) : (SemanticsPropertyReceiver) -> Unit {

    override operator fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = `$designInfo`
    }
}
