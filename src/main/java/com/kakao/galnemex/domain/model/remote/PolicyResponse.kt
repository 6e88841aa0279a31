/*
 * Parcelable pairing of a product code and name with its policy.
 */
package com.kakao.galnemex.domain.model.remote

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PolicyResponse(
    val productCode: String,
    val productName: String,
    val policy: Policy
) : Parcelable
