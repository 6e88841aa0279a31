/*
 * Holds Parcelable arguments: a booking id, a nullable car-return result and the referrer fields
 * that ReferrerInfo requires.
 */
package app.complete.args

import android.os.Parcelable
import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.sharing.domain.entity.ReturnCarResult
import kotlinx.parcelize.Parcelize

@Parcelize
data class CompleteArgs(
    val bookingId: String,
    val returnCarResult: ReturnCarResult?,
    override val referrerAppScheme: String?,
    override val referrerPage: TiaraTracker.HomeSection? = null,
) : Parcelable, ReferrerInfo
