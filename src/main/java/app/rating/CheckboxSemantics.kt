/*
 * Sets checkbox accessibility semantics for a rating option: the role is Checkbox, and the
 * description is one of two fixed prefixes followed by the title from getRatingTitle.
 */
package app.rating

import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

internal class CheckboxSemantics(
    private val selected: MutableState<Boolean>,
    private val title: MutableState<String>,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // The prefix is picked by isLikeSelected on the shared selection state, read each time
        // this block runs.
        val stateText = if (isLikeSelected(selected)) {
            "선택됨, "
        } else {
            "선택안됨, "
        }
        semantics.contentDescription = stateText + getRatingTitle(title)
        semantics.role = Role.Checkbox
    }
}
