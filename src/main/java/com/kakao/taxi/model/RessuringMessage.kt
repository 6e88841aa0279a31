/*
 * Wraps one share URL that Gson reads from the share_url key.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class RessuringMessage(
        @SerializedName("share_url")
        val shareUrl: String
)
