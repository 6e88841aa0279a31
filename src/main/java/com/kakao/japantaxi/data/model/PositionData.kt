/*
 * Wraps a nullable PositionDetail that Gson reads from the JSON key "position".
 */
package com.kakao.japantaxi.data.model

import com.google.gson.annotations.SerializedName

data class PositionData(@SerializedName("position") val position: PositionDetail?)
