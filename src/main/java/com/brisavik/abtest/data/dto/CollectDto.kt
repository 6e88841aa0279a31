/*
 * Gson-mapped payload that pairs device details and one user with a list of events, under fixed
 * JSON keys.
 */
package com.brisavik.abtest.data.dto

import com.google.gson.annotations.SerializedName

data class CollectDto(
    @SerializedName("deviceInfo")
    val deviceInfo: DeviceInfoDto,
    @SerializedName("user")
    val user: UserDto,
    @SerializedName("events")
    val events: List<EventInCollectDto>
)
