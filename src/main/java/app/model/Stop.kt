/*
 * Two kinds of stop, each with a fixed string value; DropOff takes the current time unless it is
 * given one.
 */
package app.model

import java.time.LocalDateTime

sealed class Stop(val value: String) {
    data object PickUp : Stop("PICKUP")
    data class DropOff(val createdTime: LocalDateTime = LocalDateTime.now()) : Stop("DROPOFF")
}
