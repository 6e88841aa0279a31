/*
 * Gson model of a user with a required id and an optional serviceId.
 */
package com.brisavik.abtest.data.dto

import com.google.gson.annotations.SerializedName

data class UserDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("serviceId")
    val serviceId: String?
)
