/*
 * Flags a Compose semantics node as a heading for accessibility services; it holds no state and is
 * reused everywhere.
 */
package syromex

import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

@Suppress("NOTHING_TO_INLINE")
internal object HeadingSemanticsAlt : (SemanticsPropertyReceiver) -> Unit {
    override inline operator fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.heading()
    }
}
