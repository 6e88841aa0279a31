/*
 * Property-reference object reading the Async-typed needToShowNewOrderTooltip field of an
 * IxdaDorState.
 */
package ixdador.content

import com.kakao.logistics.feature.ixdador.IxdaDorState
import kotlin.jvm.internal.PropertyReference1Impl

internal object NeedToShowNewOrderTooltipProperty : PropertyReference1Impl(
    IxdaDorState::class.java,
    "needToShowNewOrderTooltip",
    "getNeedToShowNewOrderTooltip()Lcom/airbnb/mvrx/Async;",
    0,
) {
    /**
     * A receiver that is not an IxdaDorState fails the cast.
     */
    override fun get(receiver: Any?): Any? =
        (receiver as IxdaDorState).needToShowNewOrderTooltip
}
