/*
 * Service type with its payment types, made Parcelable through the Parcelize plugin.
 */
package com.kakao.consignment.data.dto.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CouponServiceTypeDto(
    val service_type: String?,
    val payment_types: List<String>?
): Parcelable
