/*
 * Holds a loyalty grade's code, name, icon URL and optional last acquisition time.
 */
package user.model

import java.time.ZonedDateTime

data class Loyalty(
    val gradeCode: String,
    val gradeName: String,
    val iconImageUrl: String,
    val lastAcquisitionAt: ZonedDateTime?
)
