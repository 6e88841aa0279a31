package co.vellezo.offerwall.data

import java.text.SimpleDateFormat

data class EventStartTimer(
    val timerTime: String,
    var alertMessage: String?
) {
    // Epoch millis parsed from timerTime; 0 when it cannot be parsed
    var timer: Long = 0L
        get() {
            // The getter never reads the backing field, so assigned values are ignored and each
            // read reparses.
            return try {
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")

                timerTime?.let {
                    sdf.parse(it).time
                } ?: 0

            } catch (e: Exception) {
                0L
            }
        }
}
