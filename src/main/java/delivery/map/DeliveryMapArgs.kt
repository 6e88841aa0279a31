/*
 * Carries a search address as parcelable navigation arguments, plus the optional referrer scheme
 * and page that ReferrerInfo requires, both null by default.
 */
package delivery.map

import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker.HomeSection
import com.kakao.rentcar.common.domain.entity.SearchAddress
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeliveryMapArgs(
    val searchAddress: SearchAddress,
    override val referrerAppScheme: String? = null,
    override val referrerPage: HomeSection? = null
) : ReferrerInfo
