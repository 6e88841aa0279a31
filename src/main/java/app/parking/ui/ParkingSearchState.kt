/*
 * Holds the typed keyword, a display keyword and the searchKatec point; none() sets both keywords
 * to null and the point to (0, 0).
 */
package app.parking.ui

import geo.IntPoint

data class ParkingSearchState(
    val searchKeyword: String? = null,   // 입력 키워드
    val displayKeyword: String? = null,
    val searchKatec: IntPoint
) {
    companion object {
        fun none(): ParkingSearchState {
            return ParkingSearchState(
                null, null, IntPoint(0, 0)
            )
        }
    }
}
