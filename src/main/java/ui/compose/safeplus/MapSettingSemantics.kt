/*
 * Supplies a semantics block that marks its element as a button with a fixed Korean content
 * description, so screen readers announce it as one.
 */
package ui.compose.safeplus

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

internal val MapSettingSemantics: SemanticsPropertyReceiver.() -> Unit = {
    contentDescription = "지도 설정"
    role = Role.Button
}
