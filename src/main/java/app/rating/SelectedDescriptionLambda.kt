/*
 * Semantics block that gives a rating point a content description: its description text after one
 * of two fixed prefixes chosen by item.checked, with no role set.
 */
package app.rating

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import taxi.ratings.RatingPoint

internal class SelectedDescriptionLambda(
    private val item: RatingPoint,
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        val tmpItemDescription = if (item.checked) {
            "선택됨, ${item.description}"
        } else {
            "선택안됨, ${item.description}"
        }
        semantics.contentDescription = tmpItemDescription
    }
}
