/*
 * Marks a Compose semantics node as a heading for accessibility services, through one shared
 * object with no state.
 */
package syromex

import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

@Suppress("NOTHING_TO_INLINE")
internal object HeadingSemantics : (SemanticsPropertyReceiver) -> Unit {
    override inline operator fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.heading()
    }
}
