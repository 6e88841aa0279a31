package adapter

import com.kakao.parking.data.model.Day
import com.kakao.parking.domain.model.FilterResult

/**
 * One chip of the parking home's filter row: the day and hour chip ([type] null), or one lot type
 * and whether the filter holds it.
 */
data class FilterChip(
    val type: FilterResult.ParkingLotType?,
    val day: Day,
    val hour: Int,
    val selected: Boolean,
)
