package com.brisavik.newbike.presentation.navigation

import android.os.Parcelable
import com.brisavik.newbike.domain.model.PushType
import kotlinx.parcelize.Parcelize

/** Arguments of the bike navigation screen. */
@Parcelize
data class BikeNavigationArgs(
    val tripId: String?,
    val landingUrl: String? = null,
    val pushType: PushType? = null,
) : Parcelable
