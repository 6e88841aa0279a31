/*
 * Parcelable value pairing a company code with its display name, image URL and map-pin image URL;
 * companion constants hold four code strings.
 */
package com.kakao.logistics.domain.model.conv

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConvStoreCompany(val code: String, val displayNameText: String, val imageUrl: String, val mapPinImageUrl: String) : Parcelable {
    companion object {
        const val CU = "CU"
        const val GS = "GS"
        const val SEVEN_ELEVEN = "SEVEN_ELEVEN"
        const val EMART = "EMART"
    }
}
