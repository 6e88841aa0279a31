/*
 * Supplies a semantics block that marks its element as a button with a fixed Korean content
 * description, so screen readers announce it as one.
 */
package ui.compose.safeplus

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

internal val ContactImportSemantics: SemanticsPropertyReceiver.() -> Unit = {
    contentDescription = "연락처 불러오기"
    role = Role.Button
}
