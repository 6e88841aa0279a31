/*
 * Reducer that writes the given text to productInfoForLargeQuick and leaves the rest unchanged.
 */
package fendaro

import com.kakao.logistics.feature.order.orderform.quick.FendaRoState

internal class SetTenthTextA(
    private val text: String
) : (FendaRoState) -> FendaRoState {
    override fun invoke(state: FendaRoState): FendaRoState {
        return state.copy(productInfoForLargeQuick = text)
    }
}
