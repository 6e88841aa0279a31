/*
 * Holds one claim question with its answers, text, order, question_type and title.
 */
package com.kakao.splyt.data.model.remote

data class ClaimDto(
  val srl: Long,
  val answers: List<AnswerDto>,
  val txt: String,
  val order: Long,
  val question_type: String,
  val title: String,
)
