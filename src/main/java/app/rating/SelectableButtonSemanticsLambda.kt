/*
 * Semantics block that marks a rating point as a button and describes it as its description text
 * after one of two fixed prefixes, chosen by item.checked.
 */
package app.rating

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import taxi.ratings.RatingPoint

internal class SelectableButtonSemanticsLambda(
    private val item: RatingPoint,
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        val tmpItemDescription = if (item.checked) {
            "선택됨, ${item.description}"
        } else {
            "선택안됨, ${item.description}"
        }
        semantics.contentDescription = tmpItemDescription
        // Role.Button lets accessibility services announce the node as a button.
        semantics.role = Role.Button
    }
}
