package dao

import app.call.repository2.FrequentLocationUseCase
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A pickup place kept on the device for a call (the rows of the old frequent_location table:
 * location as "lat,lng", name, createAt in ms, callId as key).
 */
data class FrequentLocation(
    val location: String,
    val name: String,
    val createAt: Long,
    val callId: String,
)

/**
 * The device-side frequent places. The launcher deletes the old frequent_location.db at every
 * start, so they live only until the next start: they are kept in memory for the process.
 */
object LocalFrequentLocations {
    private val locations = CopyOnWriteArrayList<FrequentLocation>()

    /** Every kept place, oldest first. */
    fun all(): List<FrequentLocation> = locations.toList()

    /** Keeps [frequentLocation], replacing an earlier one of the same call. */
    fun put(frequentLocation: FrequentLocation) {
        locations.removeAll { it.callId == frequentLocation.callId }
        locations.add(frequentLocation)
    }
}

/** Adds [frequentLocation] to the device-side frequent places. */
@Suppress("RedundantSuspendModifier")
suspend fun FrequentLocationUseCase.add(frequentLocation: FrequentLocation) {
    LocalFrequentLocations.put(frequentLocation)
}
