/*
 * Parcelable business payment details for a call request; the password and use code stay mutable
 * and start as null.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CallRequestBizInfo(
    val bizPayType: BizPaymentMethod?,
    val bizIsPayByPoint: Boolean,
    val bizGroupId: String?,
    var bizPassword: String? = null,
    var bizUseCode: String? = null
) : Parcelable
