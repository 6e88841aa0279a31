/*
 * Formats Int amounts as won strings, using "#,###" grouping from 1000 upward, so 1234567 becomes
 * "1,234,567원". The price variants differ mainly in what zero or negative values produce.
 */
package app.lorbeto

import java.text.DecimalFormat

fun Int.isEven() = this % 2 == 0
fun Int.isOdd() = !this.isEven()
/**
 * Only 0 gives null; a negative value takes the < 1000 branch, so -500 becomes "-500원".
 */
fun Int.toFuelPriceFormat(): String? {
    return when {
        this == 0 -> null
        this < 1000 -> "${this}원"
        else -> "${DecimalFormat("#,###").format(this)}원"
    }
}
fun Int.toNumberFormatStr(): String {
    return when {
        this < 1000 -> "${this}"
        else -> "${DecimalFormat("#,###").format(this)}"
    }
}
/**
 * Every value of zero or below becomes "무료".
 */
fun Int.toPriceFormat(): String {
    return when {
        this <= 0 -> "무료"
        this < 1000 -> "${this}원"
        else -> "${DecimalFormat("#,###").format(this)}원"
    }
}
fun Int.toPriceFormatStr(): String {
    return when {
        this <= 0 -> "0원"
        this < 1000 -> "${this}원"
        else -> "${DecimalFormat("#,###").format(this)}원"
    }
}
fun Int.toPriceFormat2(): String? {
    return when {
        this <= 0 -> null
        this < 1000 -> "${this}원"
        else -> "${DecimalFormat("#,###").format(this)}원"
    }
}

/**
 * Whole hours print as hours: 120 gives "2시간", 90 gives "90분", 0 gives "0시간" and -60 gives "-1시간".
 */
fun Int.toTimeFormat(): String {
    return when (this % 60){
        0 -> "${this / 60}시간"
        else -> "${this}분"
    }
}

/**
 * Only exactly 0 counts as free; negative values print as amounts.
 */
fun Int.toParkingPriceFormat(): String{
    return when {
        this == 0 -> "무료"
        this < 1000 -> "${this}원"
        else -> "${DecimalFormat("#,###").format(this)}원"
    }
}
