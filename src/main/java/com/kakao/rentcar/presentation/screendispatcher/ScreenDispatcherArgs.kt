package com.kakao.rentcar.presentation.screendispatcher

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import screensource.ScreenSource

/**
 * Launch arguments of the older screen dispatcher: the booking or link to open, the vertical
 * popup category for the home, and the log to send once it starts.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class ScreenDispatcherArgs(
    val bookingId: String?,
    val categoryId: Int?,
    val webUrl: String?,
    val rentcarDeepLink: ScreenSource?,
    val sendLog: () -> Unit,
) : Parcelable
