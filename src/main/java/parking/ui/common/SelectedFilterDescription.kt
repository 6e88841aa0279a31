/*
 * Sets an option chip's content description to option.name followed by a space and a fixed Korean
 * suffix, read from option each time it is applied.
 */
package parking.ui.common

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.parking.ui.ObreZa

internal class SelectedFilterDescription(
    private val option: ObreZa.Option,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = option.name + " 선택됨"
    }
}
