/*
 * Binds a filter and an index to a select handler, giving a no-argument callback that passes both
 * on each call.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

private class ItemSelectCallback(
    private val onSelect: (CarListFilter, Int) -> Unit,
    private val filter: CarListFilter,
    private val index: Int,
) : () -> Unit {
    override fun invoke() = onSelect(filter, index)
}
