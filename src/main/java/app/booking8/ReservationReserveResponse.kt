package app.booking8

// 콜 예약 응답 데이터 클래스
data class ReservationReserveResponse(
    val callId: Long,
    val totalDate: Long,
    val bookingList: List<BookingInfo>
)
