/*
 * Boolean callback that ignores its flag. It pushes the currently selected options into the
 * deep-link view model's filter state and asks for the UI to be updated.
 */
package parking.home.ui

import app.parking.ui.ObreZa2
import androidx.compose.runtime.MutableState

class FilterStateUpdater(
    private val deepLinkViewModel: ParkingDeepLinkViewModel,
    private val selectedOptions: MutableState<List<ObreZa2.Filter.ParkingOptionItem>>
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        deepLinkViewModel.updateFilterState(optionList = getSelectedOptions(selectedOptions = selectedOptions), isUpdateUI = true)
    }
}
