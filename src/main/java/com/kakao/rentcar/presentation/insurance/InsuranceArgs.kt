package com.kakao.rentcar.presentation.insurance

import android.os.Parcelable
import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.domain.entity.Insurances
import com.kakao.rentcar.domain.entity.Region
import kotlinx.parcelize.Parcelize

/**
 * Arguments of the older insurance dialog: the booking's region and car group name, the
 * insurances to list, and the screen it was opened from (for tracking).
 */
@Parcelize
data class InsuranceArgs(
    val region: Region,
    val segmentName: String,
    val insurances: Insurances,
    val from: TiaraTracker.EntryPoint?,
) : Parcelable
