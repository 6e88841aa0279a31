/*
 * Singleton semantics block that gives a node the button role plus a fixed Korean content
 * description.
 */
package app.coupon.cards

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

@PublishedApi
internal object ButtonWithDescriptionSemantics : (SemanticsPropertyReceiver) -> Unit {
    /**
     * It only writes two properties, so it is stateless.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = "지금 출발로 변경"
        receiver.role = Role.Button
    }
}
