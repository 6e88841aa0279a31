/*
 * Parcelable fare model read through Gson: fare defaults to 0, and original_fare,
 * ml_recommended_price_result and event_codes fill nullable fields.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class AIFare(val fare: Int = 0,
                  @SerializedName("original_fare")
                  val beforeEventDiscountedFare: Int?, // busan 이벤트중 예상요금 필드
                  @SerializedName("ml_recommended_price_result")
                  val mlRecommendFare: MLRecommendFare?,
                  @SerializedName("event_codes")
                  val eventCode: List<String>?

) : Parcelable
