/*
 * Sorts ride items in ascending order of the amount returned by getAmount(true).
 */
package com.kakao.taxi.ui.home

import com.kakao.taxi.model.RideItem

class RideItemAmountComparator : Comparator<RideItem> {
    override fun compare(o1: RideItem, o2: RideItem): Int {
        return compareValues(
            o1.getAmount(true),
            o2.getAmount(true)
        )
    }

}
