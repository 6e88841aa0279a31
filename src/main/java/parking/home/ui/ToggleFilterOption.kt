/*
 * Callback that flips the selection of one parking option and writes the whole rebuilt list back
 * into selectedOptions.
 */
package parking.home.ui

import app.parking.ui.ObreZa2
import androidx.compose.runtime.MutableState

class ToggleFilterOption(
    private val selectedOptions: MutableState<List<ObreZa2.Filter.ParkingOptionItem>>
) : (ObreZa2.Filter.ParkingOptionItem) -> Unit {
    override fun invoke(toggledOption: ObreZa2.Filter.ParkingOptionItem) {
        // Options are matched by type, so every entry sharing the toggled item's type flips and
        // all others keep their flag. For example, [A on, B off] with B toggled gives [A on, B
        // on]. Each item is rebuilt from only its type and flag.
        setSelectedOptions(
            selectedOptions = selectedOptions,
            options = getSelectedOptions(selectedOptions = selectedOptions).map { option ->
                ObreZa2.Filter.ParkingOptionItem(
                    type = option.type,
                    isSelected = if (option.type == toggledOption.type) !option.isSelected else option.isSelected
                )
            })
    }
}
