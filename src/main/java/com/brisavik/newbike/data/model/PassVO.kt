/*
 * Immutable value holder for a pass, with a zoned expiration time, remaining count and used flag.
 */
package com.brisavik.newbike.data.model

import java.time.ZonedDateTime

/**
 * Only next_pass_name and promotion_name may be null; every other field must be supplied.
 */
data class PassVO(
    val id: String,
    val pass_id: String,
    val remain_count: Int,
    val type: String,
    val sub_type: String,
    val expiration_dt: ZonedDateTime,
    val name: String,
    val description: String,
    val available_device_types: List<String>,
    val exclude_region_ids: List<Int>,
    val is_used: Boolean,
    val next_pass_name: String?,
    val promotion_name: String?
)
