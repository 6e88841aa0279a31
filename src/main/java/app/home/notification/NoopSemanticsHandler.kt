/*
 * Provides a shared semantics block that leaves the receiver's properties unchanged.
 */
package app.home.notification

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object NoopSemanticsHandler : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(semantics: SemanticsPropertyReceiver) {}
}
