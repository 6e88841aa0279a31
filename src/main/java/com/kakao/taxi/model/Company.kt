/*
 * Holds a company's business number, name and owner. @Parcelize generates the Parcelable code so
 * the object can be passed between Android components.
 */
package com.kakao.taxi.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Company (
    @SerializedName("business_number")
    val businessNumber: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("owner")
    val owner: String
) : Parcelable
