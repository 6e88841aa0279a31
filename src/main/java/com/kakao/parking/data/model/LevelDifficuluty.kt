/*
 * Gson maps the JSON values hard, medium and easy to these three constants.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

enum class LevelDifficuluty {
    @SerializedName("hard")
    HARD,

    @SerializedName("medium")
    MEDIUM,

    @SerializedName("easy")
    EASY
}
