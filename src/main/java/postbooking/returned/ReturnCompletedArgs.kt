/*
 * Parcelable holder of a Booking, a nullable Hcode, and the ReferrerInfo scheme and page, which
 * both default to null when omitted.
 */
package postbooking.returned

import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.rental.domain.entity.Booking
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReturnCompletedArgs(val booking: Booking, val hcode: Hcode?, override val referrerAppScheme: String?=null, override val referrerPage: TiaraTracker.HomeSection? = null) : ReferrerInfo
