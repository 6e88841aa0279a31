/*
 * Outcome of one consent change: which code, agreed or withdrawn, and when.
 */
package agreement.event

import java.time.ZonedDateTime

data class UpdateResult(
    val code: String,
    val agree: Boolean,
    val time: ZonedDateTime
)
