/*
 * Toggles one insurance per call in the filter state: onSelectInsurance finds the tapped item by
 * code in totalInsurance and does nothing if it is absent. Otherwise it adds the item to
 * selectedInsurance or removes it, then sorts the result by its position in totalInsurance. The
 * new set replaces the old one through setState, called inside withState.
 */
package age.filter.ui

import com.kakao.rentcar.rental.domain.entity.InsuranceType
import com.kakao.rentcar.rental.presentation.inbooking.grouplist.filtering.InsuranceFilteringState
import app.concurrency.BaseViewModel

class InsuranceFilteringViewModel(
    initialState: InsuranceFilteringState
) : BaseViewModel<InsuranceFilteringState>(initialState) {

    fun onSelectInsurance(insurance: InsuranceType) {
        withState { state ->
            val found = state.totalInsurance.firstOrNull { it.code == insurance.code } ?: return@withState
            // Toggle the insurance, then keep the selection in the order of the full insurance list
            val newSelectedInsurance = state.selectedInsurance
                .toMutableSet()
                .apply {
                    // Matching is by code, so a selected entry with the same code is removed even
                    // if its other fields differ.
                    if (state.selectedInsurance.firstOrNull { it.code == insurance.code } != null) {
                        this.remove(state.selectedInsurance.first { it.code == insurance.code })
                    } else this.add(found)
                }
                .sortedBy { state.totalInsurance.indexOfFirst { t -> t.code.equals(it.code, ignoreCase = true) } }
                .toSet()
            setState { copy(selectedInsurance = newSelectedInsurance) }
        }
    }
}
