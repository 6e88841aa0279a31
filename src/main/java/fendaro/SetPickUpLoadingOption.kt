/*
 * Reducer that replaces only the pickup loading option, leaving every other state field as it was.
 */
package fendaro

import com.kakao.logistics.domain.model.config.Config
import com.kakao.logistics.feature.order.orderform.quick.FendaRoState

internal class SetPickUpLoadingOption(
    private val option: Config.LoadingOption
) : (FendaRoState) -> FendaRoState {
    override fun invoke(state: FendaRoState): FendaRoState {
        return state.copy(selectedPickUpLoadingOption = option)
    }
}
