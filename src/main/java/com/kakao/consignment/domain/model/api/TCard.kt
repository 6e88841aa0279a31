/*
 * Parcelable card record whose display name joins the method message, the leading BIN digits and
 * the method type name.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TCard(
    val nickname: String?,
    val autopayCardKey: String?,
    val paymentMethodTypeName: String?,
    val displayMethodNameMessage: String?,
    val bin: String?
) : Parcelable {

    fun getDisplayName(): String {
        val name = displayMethodNameMessage
        // Keeps at most the first four characters, so shorter values stay whole, and a null bin
        // becomes empty.
        val bin4digit = bin?.let { it.substring(0, Math.min(it.length, 4)) }.orEmpty()
        return "$name $bin4digit (${paymentMethodTypeName})"
    }
}
