/*
 * Binds a filter and an index to a dismiss handler, giving a no-argument callback that passes both
 * on each call.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

private class ItemDismissCallback(
    private val onDismiss: (CarListFilter, Int) -> Unit,
    private val filter: CarListFilter,
    private val index: Int,
) : () -> Unit {
    override fun invoke() = onDismiss(filter, index)
}
