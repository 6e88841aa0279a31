/*
 * Semantics block that sets the content description to the given label, then a comma and a fixed
 * Korean suffix.
 */
package app.home.notification

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

private class ContentDescriptionSetter(
    private val label: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = "$label, 새로운 항목"
    }
}
