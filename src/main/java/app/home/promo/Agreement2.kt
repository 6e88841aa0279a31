/*
 * Models a consent state: either agreed at a given time, or not agreed.
 */
package app.home.promo

import java.time.ZonedDateTime

sealed interface Agreement2 {
    data class Agreed(val agreedAt: ZonedDateTime) : Agreement2
    data object NotAgreed : Agreement2
}
