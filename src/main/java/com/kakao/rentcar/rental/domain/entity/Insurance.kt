/*
 * An insurance option for a car; it is Parcelable so it can travel in arguments.
 */
package com.kakao.rentcar.rental.domain.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Insurance(
    val name: String,
    val subText: String,
    val indemnificationFee: String,
    val coverageFare: String,
) : Parcelable
