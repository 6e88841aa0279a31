/*
 * Carries the region, segment name, insurance data and optional entry point as one Parcelable
 * value, and fills the two ReferrerInfo properties, which default to null when not given.
 */
package app.insurance

import android.os.Parcelable
import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker.EntryPoint
import app.sharing.tiara.TiaraTracker.HomeSection
import com.kakao.rentcar.rental.domain.entity.Insurances
import com.kakao.rentcar.rental.domain.entity.Region
import kotlinx.parcelize.Parcelize

@Parcelize
data class InsuranceDialogArgs(
    val region: Region,
    val segmentName: String,
    val insurances: Insurances,
    val from: EntryPoint?,
    override val referrerAppScheme: String? = null,
    override val referrerPage: HomeSection? = null
) : ReferrerInfo, Parcelable
