package app.call.composable

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

/** Adds heading semantics to the modified composable. */
internal object HeadingSemantics : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(receiver: SemanticsPropertyReceiver) {
    // Marks the element as a heading so screen readers can jump between headings.
    with(receiver) { heading() }
  }
}
