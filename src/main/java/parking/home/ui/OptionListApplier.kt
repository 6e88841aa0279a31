/*
 * Boolean callback that ignores its flag and replaces selectedOptions with the option list of a
 * ShowOptionList event.
 */
package parking.home.ui

import app.parking.ui.ObreZa2
import androidx.compose.runtime.MutableState

class OptionListApplier(
    private val event: ParkingDeepLinkViewModel.ParkingEvent,
    private val selectedOptions: MutableState<List<ObreZa2.Filter.ParkingOptionItem>>
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // Any other event subtype makes the cast throw ClassCastException.
        setSelectedOptions(selectedOptions = selectedOptions, options = (event as ParkingDeepLinkViewModel.ParkingEvent.ShowOptionList).optionList)
    }
}
