/*
 * Reducer that stores the given text as msgToDriver and leaves the rest of the state untouched.
 */
package fendaro

import com.kakao.logistics.feature.order.orderform.quick.FendaRoState

internal class SetFourteenthText(
    private val text: String
) : (FendaRoState) -> FendaRoState {
    override fun invoke(state: FendaRoState): FendaRoState {
        return state.copy(msgToDriver = text)
    }
}
