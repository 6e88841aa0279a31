/*
 * Writes to productInfoForLargeQuick, the same field SetTenthTextA sets, so the last one applied
 * wins.
 */
package fendaro

import com.kakao.logistics.feature.order.orderform.quick.FendaRoState

internal class SetTenthTextB(
    private val text: String
) : (FendaRoState) -> FendaRoState {
    override fun invoke(state: FendaRoState): FendaRoState {
        return state.copy(productInfoForLargeQuick = text)
    }
}
