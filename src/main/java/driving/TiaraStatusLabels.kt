package driving

import app.model.BookingStatus

object TiaraStatusLabels {
    /**
     * A TRY_ state and its confirmed state share one label, and every other status yields an empty
     * label.
     */
    fun labelOf(status: BookingStatus): String {
        return when (status) {
            BookingStatus.EN_ROUTE -> "배차완료"
            BookingStatus.TRY_ARRIVING, BookingStatus.ARRIVING -> "출발지곧도착"
            BookingStatus.TRY_ARRIVED, BookingStatus.ARRIVED -> "출발지도착"
            BookingStatus.ON_BOARD -> "운행중"
            else -> ""
        }
    }
}
