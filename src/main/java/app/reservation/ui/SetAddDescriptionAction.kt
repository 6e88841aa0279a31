/*
 * Gives the passenger plus button the accessibility label "더하기", in place of any icon description.
 */
package app.reservation.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

// "더하기" 버튼 설명
object SetAddDescriptionAction : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = ("더하기")
    }
}
