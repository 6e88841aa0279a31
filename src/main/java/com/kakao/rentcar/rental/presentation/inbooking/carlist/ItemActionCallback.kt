/*
 * Binds a filter and an index to a two-argument handler, giving a no-argument callback that
 * forwards both on each call.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

private class ItemActionCallback(
    private val onAction: (CarListFilter, Int) -> Unit,
    private val filter: CarListFilter,
    private val index: Int,
) : () -> Unit {
    override fun invoke() = onAction(filter, index)
}
