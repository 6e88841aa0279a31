/*
 * Parcelable partner record in which only the id may be null, while name, service name and contact
 * are required.
 */
package com.kakao.rentcar.rental.domain.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Partner(
    val id: String?,
    val name: String,
    val serviceName: String,
    val contact: String
) : Parcelable
