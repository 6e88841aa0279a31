/*
 * Applies invisibleToUser to the semantics receiver it is given, using one shared stateless
 * object.
 */
package app.home.notification

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.invisibleToUser

/**
 * invisibleToUser is an experimental Compose UI API, so calling it needs this opt-in.
 */
@OptIn(ExperimentalComposeUiApi::class)
private object InvisibleToUserSetter : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(semantics: SemanticsPropertyReceiver) {
    semantics.invisibleToUser()
  }
}
