/*
 * Maps a RideStatus to the label embedded in action names, giving each TRY_ status the same label
 * as its settled status and returning an empty string for anything else.
 */
package driving

import app.model.RideStatus

object TiaraStatusLabels {
    fun labelOf(status: RideStatus): String {
        return when (status) {
            RideStatus.EN_ROUTE -> "배차완료"
            RideStatus.TRY_ARRIVING, RideStatus.ARRIVING -> "출발지곧도착"
            RideStatus.TRY_ARRIVED, RideStatus.ARRIVED -> "출발지도착"
            RideStatus.ON_BOARD -> "운행중"
            else -> ""
        }
    }
}
