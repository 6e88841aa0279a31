package ui.compose.safeplus

import semantics.SemanticsPropertiesKt
import semantics.SemanticsPropertyReceiver

class HeadingDescriptionSemantics(private val description: String)
    : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * Marks the node as a heading whose spoken label is description instead of its text.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        SemanticsPropertiesKt.heading(receiver)
        SemanticsPropertiesKt.setContentDescription(receiver, description)
    }
}
