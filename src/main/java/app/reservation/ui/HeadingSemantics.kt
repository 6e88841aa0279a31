/*
 * Marks the receiving node as a heading, so screen readers can jump to it as a section title.
 */
package app.reservation.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

// 제목(heading) semantics 지정.
object HeadingSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.heading()
    }
}
