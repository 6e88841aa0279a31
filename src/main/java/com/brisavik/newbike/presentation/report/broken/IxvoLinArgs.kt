package com.brisavik.newbike.presentation.report.broken

import android.os.Parcelable
import com.brisavik.newbike.domain.model.Brand
import kotlinx.parcelize.Parcelize

/** Arguments of the broken-bike report: the brand and device (and trip) reported, when known. */
@Parcelize
data class IxvoLinArgs(
    val brand: Brand? = null,
    val brandCode: String? = null,
    val deviceCode: String? = null,
    val tripId: String? = null,
) : Parcelable
