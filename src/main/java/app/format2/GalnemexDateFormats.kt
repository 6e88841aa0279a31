package app.format2

import java.time.format.DateTimeFormatter

/**
 * 오프셋을 포함하는 날짜 포맷터
 */
val GALNEMEX_ZONED_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
