/*
 * Gathers standalone helpers for Asia/Seoul time handling, Koin lookups inside Compose,
 * great-circle distance and flow composition, which share only KR_TIMEZONE_ID and KoinStarter.
 */
package app.rental.launch

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.sound.playSound
import app.sound.SoundType
import com.kakao.t.library.core.model.LatLng
import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

const val KR_TIMEZONE_ID = "Asia/Seoul"

fun isKrZone(): Boolean {
    return TimeZone.getDefault().id == KR_TIMEZONE_ID
}

fun nowWithKrZone(): ZonedDateTime {
    return ZonedDateTime.now().sameLocalInKorea()
}

/**
 * Keeps the wall-clock fields and swaps the zone, so 10:00 UTC becomes 10:00 in Seoul, a different
 * instant.
 */
private fun ZonedDateTime.sameLocalInKorea(): ZonedDateTime {
    return withZoneSameLocal(ZoneId.of(KR_TIMEZONE_ID))
}

fun currentTimeInKorea(): ZonedDateTime {
    return ZonedDateTime.now(ZoneId.of(KR_TIMEZONE_ID))
}

fun ZonedDateTime.toNetworkFormat(): String {
    // The +0900 suffix is literal pattern text, written unchanged whatever zone this value has.
    return format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS+0900"))
}

/**
 * A call without ignoreCase resolves to the member contains, so this only runs when ignoreCase is
 * passed, and it yields false on an empty collection.
 */
fun Collection<String>.contains(s: String, ignoreCase: Boolean = false) =
    any { it.equals(s, ignoreCase) }

fun Context.playSound(sound: SoundType) {
    playSound(this, sound)
}

@Composable
inline fun <reified T : Any> get(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): T {
    // Resolves once per composition position and again only when qualifier or parameters changes.
    return remember(qualifier, parameters) {
        KoinStarter.instance.koin.get(T::class, qualifier, parameters)
    }
}

// Haversine distance in meters
fun LatLng.getDistanceMeter(latLng: LatLng): Double {
    val earthRadiusKm = 6378.137
    val rad = lat * Math.PI / 180 - latLng.lat * Math.PI / 180
    val rad2 = lng * Math.PI / 180 - latLng.lng * Math.PI / 180
    val a: Double =
        sin(rad / 2) * sin(rad / 2) + cos(latLng.lat * Math.PI / 180) * cos(lat * Math.PI / 180) * sin(
            rad2 / 2
        ) * sin(rad2 / 2)
    // c is the central angle in radians, so a one-degree latitude gap gives 0.017453 × 6378.137 km
    // ≈ 111,319 m.
    val c = 2 * atan2(kotlin.math.sqrt(a), kotlin.math.sqrt(1 - a))
    return earthRadiusKm * c * 1000
}

/**
 * The receiver is collected in a child coroutine and other in the producer, so both emit
 * concurrently, and the result completes only when both finish.
 */
fun <T> Flow<T>.merge(other: Flow<T>): Flow<T> = channelFlow {
    launch {
        collect {
            send(it)
        }
    }
    other.collect {
        send(it)
    }
}

/**
 * Ticks once after initialDelay and then after each period until cancelled, and because emit
 * suspends for the collector, slow collection stretches the gaps.
 */
fun tickerFlow(
    period: Duration,
    initialDelay: Duration = Duration.ZERO,
): Flow<Unit> = flow {
    delay(initialDelay.toMillis())
    emit(Unit)
    while (true) {
        delay(period.toMillis())
        emit(Unit)
    }
}

/**
 * Keeps the instant, so 10:00Z becomes 19:00 in Seoul.
 */
fun ZonedDateTime.toKrZone(): ZonedDateTime = this.withZoneSameInstant(ZoneId.of(KR_TIMEZONE_ID))
