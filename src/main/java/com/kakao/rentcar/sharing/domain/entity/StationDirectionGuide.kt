/*
 * Parcelable directions to a station: optional notice text and HTML content.
 */
package com.kakao.rentcar.sharing.domain.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StationDirectionGuide(
    val notice: String?,
    val htmlData: String?,
) : Parcelable
