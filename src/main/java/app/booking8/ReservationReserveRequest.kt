package app.booking8

// 콜 예약 요청 데이터 클래스
data class ReservationReserveRequest(
    val type: String,
    val regularBookingId: String?,
    val bookingList: List<BookingInfo>,
    val numberOfAdults: Int,
    val numberOfTeenagers: Int,
    val numberOfChildren: Int,
    val getOnBusStopId: Long,
    val getOffBusStopId: Long
)
