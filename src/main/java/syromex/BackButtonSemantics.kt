/*
 * Semantics block that sets one fixed Korean content description on whichever node it is applied
 * to.
 */
package syromex

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

private object BackButtonSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = "뒤로가기"
    }
}
