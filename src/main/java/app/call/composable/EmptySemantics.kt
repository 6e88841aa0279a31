package app.call.composable

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** Leaves the semantics of the modified composable unchanged. */
internal object EmptySemantics : (SemanticsPropertyReceiver) -> Unit {
  /**
   * Adds no properties; semantics the composable already has are left as they are.
   */
  override fun invoke(receiver: SemanticsPropertyReceiver) {}
}
