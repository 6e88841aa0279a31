package ixdador.content

import com.kakao.logistics.feature.ixdador.IxdaDorState
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Handle to convOrder; any receiver other than IxdaDorState throws ClassCastException.
 */
internal object ConvOrderProperty : PropertyReference1Impl(
    IxdaDorState::class.java,
    "convOrder",
    "getConvOrder()Lcom/airbnb/mvrx/Async;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as IxdaDorState).convOrder
}
