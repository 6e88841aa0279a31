/*
 * Builds the accessibility description for the date chip by appending a space and a fixed Korean
 * suffix to filter.currentDateStr, read at the moment it is applied.
 */
package parking.ui.common

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.parking.ui.ObreZa

internal class SelectedDateDescription(
    private val filter: ObreZa,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = filter.currentDateStr + " 선택됨"
    }
}
