/*
 * Composable content that draws the parking option filter inside fixed padding. It reads the
 * current options from selectedOptions and toggles them through a ToggleFilterOption.
 */
package parking.home.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.parking.ui.ObreZa2

class FilterOptionsContent(
    private val selectedOptions: MutableState<List<ObreZa2.Filter.ParkingOptionItem>>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val padding = Modifier.padding(start = 20.dp, top = 50.dp, end = 20.dp, bottom = 38.dp)
        val optionItems = getSelectedOptions(selectedOptions = selectedOptions)
        // remember keeps one ToggleFilterOption across recompositions, and it writes back into the
        // same selectedOptions state passed in here.
        ParkingOptionFilterContent(padding, optionItems, remember { ToggleFilterOption(selectedOptions) })
    }
}
