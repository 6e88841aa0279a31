/*
 * Builds one spoken description covering a whole row of visit discounts.
 */
package parking.home.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import parking7.ParkingLotDetail.VisitDiscount

private class DiscountDescriptionLambda(
    private val discounts: List<VisitDiscount>,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {
        // Each discount adds its name, condition and discount with no separator between them, then
        // ", ". For example, two discounts read "NameCondDisc, NameCondDisc, " before the hint.
        clearAndSetSemantics.contentDescription = buildString {
            discounts
                .forEachIndexed { _, visitDiscount ->
                    append(visitDiscount.name)
                    append(visitDiscount.condition)
                    append(visitDiscount.discount)
                    append(", ")
                }

            // The hint is appended even for an empty list, so the description is never blank.
            append("이동하려면 세 손가락으로 스와이프 하세요")
        }
    }
}
