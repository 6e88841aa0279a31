/*
 * Property-reference object reading the Async-typed additionalOrderEnable field of an
 * IxdaDorState.
 */
package ixdador.content

import com.kakao.logistics.feature.ixdador.IxdaDorState
import kotlin.jvm.internal.PropertyReference1Impl

internal object AdditionalOrderEnableProperty : PropertyReference1Impl(
    IxdaDorState::class.java,
    "additionalOrderEnable",
    "getAdditionalOrderEnable()Lcom/airbnb/mvrx/Async;",
    0,
) {
    /**
     * Any receiver other than IxdaDorState fails the cast.
     */
    override fun get(receiver: Any?): Any? = (receiver as IxdaDorState).additionalOrderEnable
}
