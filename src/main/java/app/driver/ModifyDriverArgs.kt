/*
 * Bundles driver details and the pickup time into one parcelable value for passing between Android
 * components, plus the ReferrerInfo referrer fields, which default to null.
 */
package app.driver

import android.os.Parcelable
import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize

@Parcelize
data class ModifyDriverArgs(
    val driverMinAge: DriverMinAge,
    val name: String,
    val dateOfBirth: String,
    val phone: String,
    val pickupDateTime: ZonedDateTime,
    override val referrerAppScheme: String? = null,
    override val referrerPage: TiaraTracker.HomeSection? = null
) : Parcelable, ReferrerInfo
