package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

/**
 * Wraps the JSON blue_wait_options list. It may be null if absent.
 */
data class BlueWaitOptions(
        @SerializedName("blue_wait_options")
        val options: List<BlueWaitOption>?
)
