/*
 * Immutable record with ids, type labels, a remaining count and a zoned expiration timestamp.
 */
package com.brisavik.newbike.data.model

import java.time.ZonedDateTime

data class GalleNoVO(
    val id: String,
    val remain_count: Int,
    val type: String,
    val sub_type: String,
    val expiration_dt: ZonedDateTime,
    val name: String,
    val description: String
)
