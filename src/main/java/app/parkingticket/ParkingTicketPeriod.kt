package app.parkingticket

/**
 * 네비 티켓 검색 기간
 * @property value 코드값
 * @property paramName 파라메터 이름
 */
enum class ParkingTicketPeriod(val value: Int, val paramName: String) {
    ALL(0,"WHOLE"),
    DAILY(1,"DAILY"),
    SEASON(2,"MONTHLY");

    companion object{
        /**
         * Null or an unknown code falls back to ALL.
         */
        fun from(value: Int?):ParkingTicketPeriod = entries.find{ value != null && it.value == value } ?: ALL
        /**
         * The string is parsed as the numeric code, so a name such as "DAILY" gives ALL.
         */
        fun from(value: String?):ParkingTicketPeriod = entries.find{ value != null && it.value == value.toIntOrNull() } ?: ALL
    }
}
