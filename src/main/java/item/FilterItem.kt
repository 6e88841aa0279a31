package item

import com.kakao.rentcar.domain.entity.FuelType
import com.kakao.rentcar.domain.entity.SegmentGroup

/** One chip of the applied-filter row of the older car selection screen. */
sealed class FilterItem {
    data class Segment(val segmentGroup: SegmentGroup) : FilterItem()
    data class Fuel(val fuelType: FuelType) : FilterItem()
    object Premium : FilterItem()
    object Seater : FilterItem()
}
