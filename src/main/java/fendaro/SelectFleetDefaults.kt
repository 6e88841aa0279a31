/*
 * Picks the item and loading options that fit a newly chosen fleet. The item keeps the current
 * order type if this fleet offers it, and otherwise uses QUICK. The item is then looked up through
 * the view model's findItemForFleet. Pickup and drop-off options are then resolved again from the
 * config's per-fleet defaults. If the config, the grouping, the fleet entry, the selected item or
 * the found item is missing, the state comes back unchanged.
 */
package fendaro

import com.kakao.logistics.domain.model.item.DisplayFleet
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.feature.order.orderform.quick.FendaRoState

/**
 * Apply default load/unload for current selection of fleet and item.
 */
internal class SelectFleetDefaults(
    private val fleet: DisplayFleet,
    private val viewModel: FendaRoViewModel
) : (FendaRoState) -> FendaRoState {
    override fun invoke(state: FendaRoState): FendaRoState {
        val defaultValues = state.config()?.orderForm?.defaultValues ?: return state
        val itemsGroupedByFleet = state.itemsGroupedByFleet ?: return state
        val items = itemsGroupedByFleet[fleet] ?: return state
        val selectedItem = state.selectedItem ?: return state
        // The find returns the selected item's own order type only when one of this fleet's items
        // shares it. For example, a selected LARGE type with no LARGE item in the fleet gives
        // QUICK.
        val orderType = items
            .find { it.orderType == selectedItem.orderType }
            ?.orderType
            ?: OrderType.QUICK
        val item = viewModel.findItemForFleet(itemsGroupedByFleet, fleet, orderType) ?: return state
        val loadingOptionPickUp =
            defaultValues.getDefaultPickLoadingOptions(fleet)?.run {
                val selected = state.selectedPickUpLoadingOption
                // A current selection keeps the default entry of the same type. If the defaults
                // lack that type, or the list is empty, run yields null and the elvis keeps the
                // current selection. With no selection, the first default is taken.
                if (selected != null) find { it.type == selected.type } else firstOrNull()
            } ?: state.selectedPickUpLoadingOption

        // Drop-off follows the same keep-by-type, else-first, else-current rule as pickup.
        val loadingOptionDropOff =
            defaultValues.getDefaultDropoffLoadingOptions(fleet)?.run {
                val selected = state.selectedDropOffLoadingOption
                if (selected != null) find { it.type == selected.type } else firstOrNull()
            } ?: state.selectedDropOffLoadingOption
        return state.copy(
            selectedItem = item,
            selectedPickUpLoadingOption =
                loadingOptionPickUp,
            selectedDropOffLoadingOption =
                loadingOptionDropOff
        )
    }
}
