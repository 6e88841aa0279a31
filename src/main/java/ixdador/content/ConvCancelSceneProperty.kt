/*
 * A singleton Function1 that reads convCancelScene from IxdaDorState, passing a null through
 * unchanged.
 */
package ixdador.content

import com.kakao.logistics.feature.ixdador.IxdaDorState
import app.suspension.visibility.VisibilityState

private object ConvCancelSceneProperty : Function1<IxdaDorState, VisibilityState?> {
    override fun invoke(state: IxdaDorState): VisibilityState? = state.convCancelScene
}
