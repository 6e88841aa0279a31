package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 차종 정보
 *
 * @property id 차종 아이디
 * @property manufacturer 제조사
 * @property name 이름
 * @property seaters 탑승인원
 * @property type 차종 형태
 * @property country 국가
*/
data class CarModel(
  @SerializedName("id") val id: String,
  @SerializedName("manufacturer") val manufacturer: Manufacturer,
  @SerializedName("name") val name: String,
  @SerializedName("seaters") val seaters: List<Int>,
  @SerializedName("type") val type: String,
  @SerializedName("country") val country: String
) : Serializable
