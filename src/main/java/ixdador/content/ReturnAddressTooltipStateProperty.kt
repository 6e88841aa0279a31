/*
 * Property-reference object reading returnAddressTooltipState of an IxdaDorState, whose getter
 * descriptor types it as DialogState.
 */
package ixdador.content

import com.kakao.logistics.feature.ixdador.IxdaDorState
import kotlin.jvm.internal.PropertyReference1Impl

internal object ReturnAddressTooltipStateProperty : PropertyReference1Impl(
    IxdaDorState::class.java,
    "returnAddressTooltipState",
    "getReturnAddressTooltipState()Lcom/kakao/logistics/common/state/DialogState;",
    0,
) {
    /**
     * Other receivers fail the cast.
     */
    override fun get(receiver: Any?): Any? =
        (receiver as IxdaDorState).returnAddressTooltipState
}
