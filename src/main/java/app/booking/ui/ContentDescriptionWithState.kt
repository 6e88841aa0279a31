/*
 * Builds a content description that joins a caller's text with one of two fixed state suffixes
 * chosen by a flag.
 */
package app.booking.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class ContentDescriptionWithState(
    private val description: String,
    private val isActive: Boolean,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        // Example: a description of "Wi-Fi" with isActive false yields "Wi-Fi, " followed by the
        // inactive suffix.
        val stateText = if (isActive) "활성화상태" else "비활성화상태"
        it.contentDescription = "$description, $stateText"
    }
}
