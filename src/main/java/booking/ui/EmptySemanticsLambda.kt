/*
 * A file-private semantics block that sets no properties, so applying it adds nothing.
 */
package booking.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** 빈 시맨틱 */
private object EmptySemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {}
}
