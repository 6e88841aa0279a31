/*
 * Parcelable holder with the same fields as ReturnCompletedArgs: a Booking, a nullable Hcode, and
 * referrer scheme and page that default to null.
 */
package postbooking.returned

import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.rental.domain.entity.Booking
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReturnedArgs(val booking: Booking, val hcode: Hcode?, override val referrerAppScheme: String?=null, override val referrerPage: TiaraTracker.HomeSection? = null) : ReferrerInfo
