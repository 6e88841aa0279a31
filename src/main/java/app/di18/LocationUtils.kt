/*
 * Extension functions that give the bearing and great-circle distance between two Location points,
 * check whether a ZonedDateTime is still in the future, and format it as a dot-separated date with
 * or without time.
 */
package app.di18

import com.kakao.t.library.core.model.Location
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * atan2 takes the longitude difference first, so 0 means due north; results range from -180 to 180
 * degrees because % 360 keeps negative values, and a point due west gives -90.
 */
fun Location.getBearing(toLocation: Location): Float {
    return Math.toDegrees(
        atan2(toLocation.lng - lng, toLocation.lat - lat)
    ).toFloat() % 360
}

/*
 * 삼각 함수로 두 지점 간의 거리(미터) 반환하기
 */
fun Location.getDistanceMeter(toLocation: Location): Int {
    // 지구 반경(km)
    val earthRadius = 6378.137

    // Haversine formula: the latitude and longitude differences in radians are combined with the
    // cosines of both latitudes, turned into a central angle, then scaled by the radius times 1000
    // and truncated to whole meters.
    val radianDistance =
        Math.PI * lat / 180 - Math.PI * toLocation.lat / 180
    val radianDistance2 =
        Math.PI * lng / 180 - Math.PI * toLocation.lng / 180

    var sin =
        sin(radianDistance / 2) * sin(radianDistance / 2) + cos(
            Math.PI * toLocation.lat / 180
        ) * cos(Math.PI * lat / 180) * sin(radianDistance2 / 2) * sin(radianDistance2 / 2)
    sin = 2 * atan2(sqrt(sin), sqrt(1 - sin))

    return (earthRadius * sin * 1000).toInt()
}

/**
 * True only when the time is strictly later than the current instant.
 */
fun ZonedDateTime.isValidPass(): Boolean =
    this.isAfter(ZonedDateTime.now())

fun ZonedDateTime.toDateFormatString(): String =
    this.format(DateTimeFormatter.ofPattern("yyyy.MM.dd", Locale.getDefault()))

fun ZonedDateTime.toDateWithTimeFormatString(): String =
    this.format(DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm", Locale.getDefault()))
