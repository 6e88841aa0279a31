/*
 * Serializes a BleResult.FailLog to JSON with Gson, and maps a booking's station to a Station,
 * with its name becoming the title.
 */
package unnamed

import com.google.gson.Gson
import com.kakao.rentcar.sharing.domain.entity.BleResult
import com.kakao.rentcar.sharing.domain.entity.Booking
import com.kakao.rentcar.sharing.domain.entity.Station

fun BleResult.FailLog.toJson(): String = Gson().toJson(this)
fun Booking.Station.toStation() = Station(
    id = id,
    title = name,
    address = address,
    latLng = latLng
)
