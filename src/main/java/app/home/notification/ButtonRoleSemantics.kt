/*
 * Reusable semantics lambda object: invoking it on a SemanticsPropertyReceiver sets only that
 * node's role to Button.
 */
package app.home.notification

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

private object ButtonRoleSemantics : Function1<androidx.compose.ui.semantics.SemanticsPropertyReceiver, Unit> {
	override fun invoke(semantics: androidx.compose.ui.semantics.SemanticsPropertyReceiver) {
		semantics.role = Role.Button
	}
}
