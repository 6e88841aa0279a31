/*
 * A singleton Function1 that returns deliveryTooltipState from IxdaDorState; its type keeps the
 * result non-null.
 */
package ixdador.content

import app.visibility.ViewVisibility
import com.kakao.logistics.feature.ixdador.IxdaDorState

private object DeliveryTooltipStateProperty : Function1<IxdaDorState, ViewVisibility> {
    override fun invoke(state: IxdaDorState): ViewVisibility = state.deliveryTooltipState
}
