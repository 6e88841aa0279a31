/*
 * Holds one nearby parking lot's identifiers, name, price, walking time and coordinate, with a
 * sample instance for previews or tests.
 */
package app.parking10

import geo.Wgs84Coordinate

data class NearGarriVexItem(
    val parkingLotId: Int,
    val parkingLotName: String,
    val price: Int,
    val garriVexItemId: Int,
    val walkingTime: Int,
    val parkingLotCoordinate: Wgs84Coordinate,
) {
    companion object {
        /**
         * The getter builds a fresh instance on each access; its long repeated name exercises text
         * overflow.
         */
        val mock: NearGarriVexItem
            get() = NearGarriVexItem(
                0,
                "근처 주차장 근처 주차장 근처 주차장 근처 주차장 근처 주차장 ",
                150000,
                1,
                59,
                Wgs84Coordinate(0.0, 0.0),
            )
    }
}
