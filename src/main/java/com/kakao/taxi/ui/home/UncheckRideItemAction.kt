/*
 * Unchecks the combination adapter entry that matches this ride item's rideItemType.
 */
package com.kakao.taxi.ui.home

import com.kakao.taxi.model.RideItem

internal class UncheckRideItemAction(
    private val fragment: OptionDetailFragment,
    private val item: RideItem,
) : () -> Unit {
    override fun invoke() {
        fragment.combinationAdapter.uncheckItem(item.rideItemType)
    }
}
