package co.vellezo.offerwall.data

import java.text.SimpleDateFormat

data class EventEndTimer(
    val timerTime: String
) {
    // Epoch millis parsed from timerTime; 0 when it cannot be parsed
    var timer: Long = 0L
        get() {
            return try {
                // Z needs a numeric offset such as +0900; without one parse throws, giving 0.
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")

                timerTime?.let {
                    sdf.parse(it).time
                } ?: 0

            } catch (e: Exception) {
                0L
            }
        }
}
