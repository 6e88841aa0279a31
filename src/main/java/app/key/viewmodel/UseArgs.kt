/*
 * Parcelable arguments carrying a Booking plus the referrer scheme and home section required by
 * ReferrerInfo; the section defaults to null.
 */
package app.key.viewmodel

import android.os.Parcelable
import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.sharing.domain.entity.Booking
import kotlinx.parcelize.Parcelize

@Parcelize
data class UseArgs(
    val booking: Booking,
    override val referrerAppScheme: String?,
    override val referrerPage: TiaraTracker.HomeSection? = null,
) : ReferrerInfo, Parcelable
