/*
 * Renders the lazy list entry at a given index of options, showing a selected chip only for
 * options whose isToggle is set.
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

class FilterOptionsItems(
    private val options: List<ObreZa.Option>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val option = options[index]
        // An untoggled option emits nothing, not even the 6dp spacer, so only active options take
        // up room in the row. The index must be within options, or the list lookup throws.
        if (option.isToggle) {
            OptionFilterButton(
                name = option.name,
                selected = true,
                modifier = Modifier
                    .clearAndSetSemantics(SelectedFilterDescription(option)),
            )
            Spacer(modifier = Modifier.width(6.dp))
        }
    }
}
