/*
 * Singleton semantics block that labels a node as a button with a fixed Korean content
 * description.
 */
package app.coupon.cards

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

@PublishedApi
internal object HomeNavigationSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(
        receiver: SemanticsPropertyReceiver
    ) = run {
        receiver.contentDescription = "홈 화면으로 이동"
        receiver.role = Role.Button
    }
}
