package ixdador.content

import com.kakao.logistics.common.state.DialogState
import com.kakao.logistics.feature.ixdador.IxdaDorState

private object DeliveryTooltipStateProperty : Function1<IxdaDorState, DialogState> {
    /**
     * Singleton selector returning the tooltip DialogState exactly as held in state.
     */
    override fun invoke(state: IxdaDorState): DialogState = state.deliveryTooltipState
}
