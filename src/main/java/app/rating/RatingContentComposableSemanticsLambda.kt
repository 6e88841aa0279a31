/*
 * Semantics callback that sets one fixed content description on a node, which accessibility
 * services then announce for it.
 */
package app.rating

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal object RatingContentComposableSemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = "닫기"
    }

}
