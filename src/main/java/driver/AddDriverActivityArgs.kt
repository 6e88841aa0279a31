/*
 * Bundles the data passed to the add-driver screen: minimum driver age, pickup time, optional
 * name, birth date, phone and license list, plus referrer fields.
 */
package driver

import android.os.Parcelable
import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker.HomeSection
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import kotlinx.parcelize.Parcelize
import java.time.ZonedDateTime

@Parcelize
data class AddDriverActivityArgs(
    val driverMinAge: DriverMinAge,
    val name: String?,
    val dateOfBirth: String?,
    val phone: String?,
    val pickupDateTime: ZonedDateTime,
    val licenseCheckList: List<String>?,
    override val referrerAppScheme: String? = null,
    override val referrerPage: HomeSection? = null,
) : ReferrerInfo, Parcelable
