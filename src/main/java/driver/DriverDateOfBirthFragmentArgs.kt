/*
 * Parcelable arguments for the date-of-birth screen: minimum driver age, pickup time, optional
 * license list, and referrer scheme and page, which default to null.
 */
package driver

import android.os.Parcelable
import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker.HomeSection
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import kotlinx.parcelize.Parcelize
import java.time.ZonedDateTime

@Parcelize
data class DriverDateOfBirthFragmentArgs(
    val driverMinAge: DriverMinAge,
    val pickupDateTime: ZonedDateTime,
    val licenseCheckList: List<String>?,
    override val referrerAppScheme: String? = null,
    override val referrerPage: HomeSection? = null,
) : ReferrerInfo, Parcelable
