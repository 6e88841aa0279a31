/*
 * Sets Compose accessibility semantics that mark an element as a button with a fixed Korean
 * content description. It uses one shared, stateless object rather than a new lambda per use.
 */
package syromex

import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

@Suppress("NOTHING_TO_INLINE")
internal object BackButtonSemantics2 : (SemanticsPropertyReceiver) -> Unit {
    override inline operator fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.role = Role.Button
        semantics.contentDescription = "뒤로가기"
    }
}
