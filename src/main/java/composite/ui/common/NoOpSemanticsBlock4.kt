/*
 * A file-private Compose semantics block that sets no properties on the receiver.
 */
package composite.ui.common

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object NoOpSemanticsBlock4 : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
    }
}
