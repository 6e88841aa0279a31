/*
 * Gson model pairing a list of string values with an interval in milliseconds.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class AppointedValuesDetail(
  @SerializedName("values") val values: List<String>,
  @SerializedName("interval_in_millis") val intervalInMillis: Long
)
