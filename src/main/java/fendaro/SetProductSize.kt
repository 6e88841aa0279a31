/*
 * Reducer that sets the selected product size item, while the selected item and loading options
 * keep their values.
 */
package fendaro

import com.kakao.logistics.domain.model.order.QuickProductSizeItem
import com.kakao.logistics.feature.order.orderform.quick.FendaRoState

internal class SetProductSize(
    private val size: QuickProductSizeItem
) : (FendaRoState) -> FendaRoState {
    override fun invoke(state: FendaRoState): FendaRoState {
        return state.copy(selectedProductSizeItem = size)
    }
}
