/*
 * Reads the pending view action from a FendaRoState for selector use.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.feature.order.orderform.quick.FendaRoState

internal object ViewActionProperty {
    fun get(fendaRoState: FendaRoState) = fendaRoState.viewAction
}
