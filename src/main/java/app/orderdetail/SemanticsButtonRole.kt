/*
 * Reusable semantics lambda that marks a composable with the Button role for accessibility
 * services.
 */
package app.orderdetail

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

internal val SemanticsButtonRole = { semantics: SemanticsPropertyReceiver ->
    semantics.role = Role.Button
}
