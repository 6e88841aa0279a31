package app.ui.constraints

import y1.SemanticsPropertyReceiver
import y1.heading

/**
 * Marks the node as a heading so accessibility services can jump between headings.
 */
internal object HeadingSemanticsOne : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.heading()
    }
}
