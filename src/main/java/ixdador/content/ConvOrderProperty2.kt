/*
 * A singleton Function1 that returns the convOrder Async from IxdaDorState as is, whatever its
 * loading state.
 */
package ixdador.content

import com.airbnb.mvrx.Async
import com.kakao.logistics.domain.model.conv.ConvOrder
import com.kakao.logistics.feature.ixdador.IxdaDorState

private object ConvOrderProperty2 : Function1<IxdaDorState, Async<ConvOrder>> {
    override fun invoke(state: IxdaDorState): Async<ConvOrder> = state.convOrder
}
