/*
 * Parcelable business corporation record with ID, name, status, pay type and point flag, where the
 * logo URL and welcome message may be null.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class BizCorporation(val id: String,
                          val full_name: String,
                          val status: String,
                          val pay_type: String,
                          val pay_point: Boolean,
                          val logo_url: String?,
                          val welcome_msg: String?) : Parcelable
