package com.kakao.parking.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The dates the older plugin's pick screens print (discount requests, pick times). */
object DateFormatter {

    /** A pick's date and time as the pick screens show it, e.g. "2024.03.20 09:30". */
    fun pickDateString(date: Date): String =
        SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.KOREA).format(date)
}
