/*
 * Property-reference object reading the Boolean isCollapsed flag of an IxdaDorState.
 */
package ixdador.content

import com.kakao.logistics.feature.ixdador.IxdaDorState
import kotlin.jvm.internal.PropertyReference1Impl

internal object IsCollapsedProperty : PropertyReference1Impl(
    IxdaDorState::class.java,
    "isCollapsed",
    "isCollapsed()Z",
    0,
) {
    /**
     * Boxes the flag; non-IxdaDorState receivers fail the cast.
     */
    override fun get(receiver: Any?): Any? = (receiver as IxdaDorState).isCollapsed
}
