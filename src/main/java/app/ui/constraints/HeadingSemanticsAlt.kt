/*
 * Marks the node as a heading, the same as HeadingSemantics, so either object works where a
 * heading lambda is needed.
 */
package app.ui.constraints

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

internal object HeadingSemanticsAlt : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.heading()
    }
}
