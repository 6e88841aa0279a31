/*
 * Function object that returns the state's eventPage string unchanged.
 */
package com.kakao.logistics.feature.order.items

internal object EventPageSelector : (OrderItemDialogState) -> String {
    override fun invoke(it: OrderItemDialogState): String {
        return it.eventPage
    }
}
