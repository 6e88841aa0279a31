/*
 * Orders selected RideItems by id for the 바로호출선택 event, as CombinationIdComparator does.
 */
package app.taxi.tiara

import com.kakao.taxi.model.RideItem

import kotlin.comparisons.compareValues

class SelectedCombinationIdComparator : Comparator<RideItem> {
    override fun compare(o1: RideItem, o2: RideItem): Int {
        return compareValues(o1.id, o2.id)
    }
}
