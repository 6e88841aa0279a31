package com.kakao.parking.extension

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The month, day and time of the date as the pick screens show a sale period, e.g. "03.20 09:30". */
fun Date.toMonthTimeString(): String = SimpleDateFormat("MM.dd HH:mm", Locale.KOREA).format(this)
