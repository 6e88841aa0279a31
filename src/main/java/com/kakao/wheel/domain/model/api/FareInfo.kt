/*
 * Parcelable fare quote whose fixed-fare range is required; every other part, from estimates to
 * the quote id, may be null.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FareInfo(
    val estimatedInfo: EstimatedInfo?,
    val fixedFareRange: FixedFareRange,
    val recommendedFare: RecommendedFare?,
    val aiFare: AIFare?,
    val recommendedFixedFare: Int?,
    val retryCallAdditionalFare: Int?,
    val quoteUuid: String?,
    val uiComponent: UIComponent?
) : Parcelable
