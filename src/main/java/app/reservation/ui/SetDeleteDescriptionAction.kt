/*
 * Gives the passenger minus button the accessibility label "빼기", in place of any icon description.
 */
package app.reservation.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

// "빼기" 버튼 설명
object SetDeleteDescriptionAction : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = ("빼기")
    }
}
