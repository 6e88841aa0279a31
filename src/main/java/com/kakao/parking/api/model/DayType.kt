/*
 * Classifies days as normal, Saturday or Sunday, mapped from three-letter JSON codes.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName

/**
 * 요일 타입
 */
enum class DayType {
  @SerializedName("nor")
  NORMAL,

  @SerializedName("sat")
  SATURDAY,

  @SerializedName("sun")
  SUNDAY
}
