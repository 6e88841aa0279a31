package com.kakao.t.library.loyalty.data.model.remote

/**
 * 등급 정보 DTO
 */
data class GradeDto(
  val grade_id: Int,
  val grade_code: String,
  val grade_name: String,
  val highest_grade: Boolean,
  val lowest_grade: Boolean,
  val icon_image_url: String?,
  val order_seq: Int,
  val score_from: Int,
  val score_to: Int,
  val dialog_icon_image_url: String?,
  val lottie_animation_url: String?,
)
