package com.kakao.parking.presentation.pick.canceled

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the canceled-pick screen opens with: the pick's token and whether its pass payment failed. */
@Parcelize
data class PickCanceledArgs(
    val pickToken: String,
    val isParkingPassFailed: Boolean,
) : Parcelable
