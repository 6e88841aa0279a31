/*
 * Reads the pending navigation from an OrderFormState for selector use.
 */
package com.kakao.logistics.feature.order.orderform

internal object NavigationProperty {
    fun get(orderFormState: OrderFormState) = orderFormState.navigation
}
