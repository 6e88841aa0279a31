/*
 * Holds a productSrl together with its country code and creation time.
 */
package app.model

import java.time.LocalDateTime

data class LatestGrabProductSrl(
    val productSrl: Long,
    val countryCode: String,
    val createdAt: LocalDateTime
)
