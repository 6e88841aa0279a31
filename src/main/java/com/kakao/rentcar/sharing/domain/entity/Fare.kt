/*
 * A fare value made Parcelable, so it can be put in Android Bundles and Intents.
 */
package com.kakao.rentcar.sharing.domain.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Fare(
    val fare: Long,
    val minutes: Int,
    val surgingRate: Float,
    val discountComments: List<String>,
    val fareGuideUrl: String
) : Parcelable
