package app.call.composable

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

/** Adds heading semantics to the modified composable. */
internal object HeadingSemanticsAlt : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(receiver: SemanticsPropertyReceiver) {
    // Same as HeadingSemantics: only the heading flag is added.
    with(receiver) { heading() }
  }
}
