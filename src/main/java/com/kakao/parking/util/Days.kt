package com.kakao.parking.util

import java.util.Calendar
import java.util.Date

/** Now. */
fun getToday(): Date = Date()

/** This time tomorrow. */
fun getTomorrow(): Date = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.time
