package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

/**
 * 요일 구분
 */
enum class DayType {
  /**
   * Server codes "nor", "sat" and "sun" map to weekday, Saturday and Sunday.
   */
  @SerializedName("nor") NORMAL, /*평일*/
  @SerializedName("sat") SATURDAY, /*토요일*/
  @SerializedName("sun") SUNDAY /*일요일*/
}
