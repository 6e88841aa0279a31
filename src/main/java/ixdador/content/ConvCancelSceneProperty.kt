package ixdador.content

import com.kakao.logistics.feature.ixdador.IxdaDorState
import com.kakao.logistics.feature.convorderdetail.vo.ConvCancelScene

private object ConvCancelSceneProperty : Function1<IxdaDorState, ConvCancelScene?> {
    /**
     * Singleton selector, so the same instance is passed each time; null means no cancel scene.
     */
    override fun invoke(state: IxdaDorState): ConvCancelScene? = state.convCancelScene
}
