package com.kakao.bike.common.model

import com.kakao.bike.model.api.DevicePart

/** One device part of the broken-bike report list, with whether the rider checked it. */
data class DevicePartItem(
    val devicePart: DevicePart,
    var isChecked: Boolean
)
