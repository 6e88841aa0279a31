package com.kakao.rentcar.presentation.home

import android.os.Parcelable
import deeplink.RentcarDeeplink
import kotlinx.parcelize.Parcelize

/**
 * Launch arguments of the older home: the vertical popup category to show, and the link that
 * opened it.
 */
@Parcelize
data class HomeArgs(
    val categoryId: Int? = null,
    val deeplink: RentcarDeeplink.HomeLink? = null
) : Parcelable
