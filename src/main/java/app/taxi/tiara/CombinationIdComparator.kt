/*
 * Orders RideItems by id for the 바로호출노출 event; compareValues places a null id first.
 */
package app.taxi.tiara

import com.kakao.taxi.model.RideItem

import kotlin.comparisons.compareValues

class CombinationIdComparator : Comparator<RideItem> {
    override fun compare(o1: RideItem, o2: RideItem): Int {
        return compareValues(o1.id, o2.id)
    }
}
