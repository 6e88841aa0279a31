/*
 * A file-private semantics block that sets no properties, so applying it adds nothing.
 */
package booking.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** A11y 기본 동작 지우기 */
private object ClearSemanticsNoOpThird : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {}
}
