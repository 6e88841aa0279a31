/*
 * Reducer that stores the given text as customCaution and changes nothing else in the state.
 */
package fendaro

import com.kakao.logistics.feature.order.orderform.quick.FendaRoState

internal class SetFifteenthText(
    private val text: String
) : (FendaRoState) -> FendaRoState {
    override fun invoke(state: FendaRoState): FendaRoState {
        return state.copy(customCaution = text)
    }
}
