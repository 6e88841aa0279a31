package com.kakao.japantaxi.data.model.policy

import com.google.gson.annotations.SerializedName

/**
 * A question and its answer options. Unlike AnswerData.order, order here is nullable, so callers
 * must handle it being absent.
 */
data class ClaimData(
    @SerializedName("srl")
    val srl: Long,      // 질문 id
    @SerializedName("answers")
    val answers: List<AnswerData>,  // 답변 데이터 리스트
    @SerializedName("txt")
    val txt: String,    // 질문에 대한 안내 텍스트
    @SerializedName("order")
    val order: Long?,   // 순서
    @SerializedName("question_type")
    val questionType: String,   // 질문 타입
    @SerializedName("title")
    val title: String   // 질문 제목
)
