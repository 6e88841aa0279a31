/*
 * Sorts FailOptionV2 items ascending by rideItem.getAmount(true), so the lowest amount comes
 * first.
 */
package com.kakao.taxi.presentation.callfail

import com.kakao.taxi.model.FailOptionV2

class FailOptionAmountComparator : Comparator<FailOptionV2> {
    override fun compare(o1: FailOptionV2, o2: FailOptionV2) = compareValues(o1.rideItem.getAmount(true), o2.rideItem.getAmount(true))
}
