/*
 * Lists lock kinds, which Gson maps to and from the strings "1", "2" and "3".
 */
package com.kakao.bike.model.api

import com.google.gson.annotations.SerializedName

enum class SmartLockVersion {
    @SerializedName("1")
    SAMMI,

    @SerializedName("2")
    TBIT,

    @SerializedName("3")
    ATEC,

    /**
     * Has no SerializedName, so Gson maps it by its own constant name.
     */
    MOCK
}
