/*
 * Singleton semantics block that marks a node as a button with a fixed Korean content description.
 */
package app.coupon.cards

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

@PublishedApi
internal object ButtonDescriptionSemantics : (SemanticsPropertyReceiver) -> Unit {
    /**
     * It keeps no state, so one shared instance serves every caller.
     */
    override fun invoke(
        receiver: SemanticsPropertyReceiver,
    ) {
        receiver.contentDescription = "출발지, 도착지 전환"
        receiver.role = Role.Button
    }
}
