/*
 * Reducer that sets the selected item directly, without the fleet lookup or loading defaults that
 * SelectFleetDefaults applies.
 */
package fendaro

import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.feature.order.orderform.quick.FendaRoState

internal class SetSelectedItem(
    private val item: Item
) : (FendaRoState) -> FendaRoState {
    override fun invoke(state: FendaRoState): FendaRoState {
        return state.copy(selectedItem = item)
    }
}
