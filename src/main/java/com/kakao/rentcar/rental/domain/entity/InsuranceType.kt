package com.kakao.rentcar.rental.domain.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * 보험유형
 */
@Parcelize
@Serializable
data class InsuranceType(val code: String, val text: String) : Parcelable
