/*
 * Holds the inputs of a composite product request: a place given by address, coordinate and
 * optional point of interest, plus how often, which days and which times, an optional opinion and
 * an enabled flag. The companion builds two fixed instances.
 */
package compositeproduct

import app.schedule.request.ProductRequest
import geo.Wgs84Coordinate

data class CompositeProductRequestState (
    val address: String,
    val coord: Wgs84Coordinate,
    val howOften :  ProductRequest.Frequency?,
    val whatDays: List<ProductRequest.DayType>,
    val whatTimes: List<ProductRequest.TimeOfDay>,
    val opinion: String?,
    val enabled: Boolean,
    val poiId: Long?,
    val poiName: String?,
) {

    companion object {

        /**
         * Empty state: blank address, coordinate 0.0, 0.0, no frequency, empty day and time lists,
         * enabled false and null for every optional field.
         */
        fun none(): CompositeProductRequestState = CompositeProductRequestState(
            address = "",
            coord = Wgs84Coordinate(0.0, 0.0),
            howOften = null,
            whatDays = listOf(),
            whatTimes = listOf(),
            enabled = false,
            poiId = null,
            poiName = null,
            opinion = null
        )

        /**
         * Filled sample with frequency THREE_TIMES, both day types, morning and night; the
         * coordinate stays 0.0, 0.0, enabled is false and there is no point of interest.
         */
        fun mock(): CompositeProductRequestState = CompositeProductRequestState(
            address = "서울특별시 서대문구 연희동",
            coord = Wgs84Coordinate(0.0, 0.0),
            howOften = ProductRequest.Frequency.THREE_TIMES,
            whatDays = listOf(ProductRequest.DayType.WEEKDAY, ProductRequest.DayType.WEEKEND),
            whatTimes = listOf(ProductRequest.TimeOfDay.MORNING, ProductRequest.TimeOfDay.NIGHT),
            enabled = false,
            poiId = null,
            poiName = null,
            opinion = "도로변에 위치한 넓고 쾌적한 주차장이 좋아요"
        )
    }
}
