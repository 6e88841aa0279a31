/*
 * Gson model of the SDK, app and OS versions that describe the device.
 */
package com.brisavik.abtest.data.dto

import com.google.gson.annotations.SerializedName

data class DeviceInfoDto(
    @SerializedName("sdkVersion")
    val sdkVersion: String,
    @SerializedName("appVersion")
    val appVersion: String,
    @SerializedName("os")
    val os: String = "android",
    @SerializedName("osVersion")
    val osVersion: String
)
