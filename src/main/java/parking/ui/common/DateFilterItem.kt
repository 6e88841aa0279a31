/*
 * Shows filter.currentDateStr as an option chip hard-wired to selected, followed by a 6dp spacer,
 * inside a lazy list item.
 */
package parking.ui.common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import app.parking.ui.ObreZa
import parking.home.ui.OptionFilterButton

internal class DateFilterItem(
    private val filter: ObreZa,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // clearAndSetSemantics drops the chip's own semantics. SelectedDateDescription replaces
        // them with the date text plus a fixed suffix, so screen readers announce one label.
        OptionFilterButton(
            name = filter.currentDateStr,
            selected = true,
            modifier = Modifier
                .clearAndSetSemantics(SelectedDateDescription(filter)),
        )
        Spacer(modifier = Modifier.width(6.dp))
    }
}
