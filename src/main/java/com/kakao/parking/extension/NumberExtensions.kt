package com.kakao.parking.extension

import java.text.NumberFormat
import java.util.Locale

/** A price or count with thousands separators, e.g. 12000 -> "12,000". */
fun Int.toComma(): String = NumberFormat.getNumberInstance(Locale.KOREA).format(this)

/** As [toComma], with a missing amount shown as 0. */
fun Int?.toComma(): String = (this ?: 0).toComma()
