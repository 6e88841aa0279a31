package com.kakao.wheel.domain.model.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A cancel reason category: id as the server sends it, name as shown. Parcelable: the cancel screens
 * keep the loaded reasons in their saved state.
 */
@Parcelize
data class Category(
    val id: String,
    val name: String
) : Parcelable {
    /** The reason lists show the name. */
    override fun toString() = name
}
