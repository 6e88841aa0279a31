/*
 * Sets the invisibleToUser semantics property on a node, as one shared object usable wherever a
 * (SemanticsPropertyReceiver) -> Unit lambda is expected.
 */
package app.composable

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.invisibleToUser

private object HideFromAccessibility : (SemanticsPropertyReceiver) -> Unit {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(properties: SemanticsPropertyReceiver) {
        properties.invisibleToUser()
    }
}
