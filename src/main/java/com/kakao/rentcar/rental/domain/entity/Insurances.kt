/*
 * Holds two lists of Insurance, counterpart and driver, as one Parcelable value.
 */
package com.kakao.rentcar.rental.domain.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Insurances(val counterpart: List<Insurance>, val driver: List<Insurance>) : Parcelable
