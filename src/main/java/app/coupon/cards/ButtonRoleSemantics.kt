/*
 * Singleton semantics block that only sets the button role and leaves the content description
 * unset.
 */
package app.coupon.cards

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

@PublishedApi
internal object ButtonRoleSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(
        receiver: SemanticsPropertyReceiver,
    ) {
        receiver.role = Role.Button
    }
}
