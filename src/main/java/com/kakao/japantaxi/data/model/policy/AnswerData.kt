/*
 * One answer option, read from the JSON keys srl, order and txt by Gson.
 */
package com.kakao.japantaxi.data.model.policy

import com.google.gson.annotations.SerializedName

data class AnswerData(
    @SerializedName("srl")
    val srl: Long,      // 답변 id
    @SerializedName("order")
    val order: Long,    // 순서
    @SerializedName("txt")
    val txt: String     // 답변 내용
)
