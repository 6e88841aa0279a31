/*
 * Sets the node's contentDescription to the main text and status text joined by a comma and space,
 * so "Lot A" and "Open" give "Lot A, Open".
 */
package booking.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/** A11y 설명 셋팅 */
private class DescriptionSemanticsLambda(private val mainText: String, private val statusText: String) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = "$mainText, $statusText"
    }
}
