package com.kakao.taxi.data.local.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of LocationDatabase's frequent_location table: the pickup place of a call, as
 * "latitude,longitude", its name and when it was kept (epoch milliseconds), keyed by the call's id.
 */
@Entity(tableName = "frequent_location")
data class LocationEntity(
    val location: String,
    val name: String,
    val createAt: Long,
    @PrimaryKey val callId: String,
)
