/*
 * Builds the accessibility semantics for a rating button: it always sets the Button role and a
 * content description made from the given text plus a suffix chosen from two shared states.
 */
package app.rating

import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import taxi.ratings.RatingPoint

internal class ButtonSemantics(
    private val description: String,
    private val blocked: MutableState<Boolean>,
    private val selectedItems: MutableState<ArrayList<RatingPoint>>,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // The suffix is added only when blocked is false and the selected list is empty. For
        // example, "Send" then becomes "Send , 사용할 수 없음", and in every other case it becomes "Send
        // " with the space kept.
        val disabledText = if (blocked.value || selectedItems.value.isNotEmpty()) {
            ""
        } else {
            ", 사용할 수 없음"
        }
        semantics.contentDescription = description + " " + disabledText
        semantics.role = Role.Button
    }
}
