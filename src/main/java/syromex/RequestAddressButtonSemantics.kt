/*
 * Sets Compose accessibility semantics marking an element as a button with a fixed Korean content
 * description. It does this through one shared object that needs no allocation per use.
 */
package syromex

import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

@Suppress("NOTHING_TO_INLINE")
internal object RequestAddressButtonSemantics : (SemanticsPropertyReceiver) -> Unit {
    override inline operator fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.role = Role.Button
        semantics.contentDescription = "주소 요청하기"
    }
}
