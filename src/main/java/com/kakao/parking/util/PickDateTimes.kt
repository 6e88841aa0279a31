package com.kakao.parking.util

import java.util.Date

/** A pick's date and time as the pick screens show it, e.g. "2024.03.20 09:30". */
fun pickDateTimeString(date: Date): String = DateFormatter.pickDateString(date)
