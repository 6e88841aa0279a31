/*
 * Completion count and meters plus two dates; implements Serializable, and only
 * prev_trip_updated_at is nullable.
 */
package com.kakao.bike.model.api

import java.io.Serializable
import java.util.Date

data class History(
    val tot_complete_cnt: Int,
    val tot_complete_meter: Int,
    val prev_trip_updated_at: Date?,
    val last_updated_at: Date
) : Serializable
