/*
 * Parcelable screen arguments that carry the chosen search address together with the referrer
 * scheme and page required by ReferrerInfo, and either referrer field may be null.
 */
package confirm

import app.concurrency.ReferrerInfo
import com.kakao.rentcar.common.domain.entity.SearchAddress
import kotlinx.parcelize.Parcelize
import app.sharing.tiara.TiaraTracker.HomeSection

@Parcelize
data class ConfirmLocationArgs(
    val searchAddress: SearchAddress,
    override val referrerAppScheme: String?,
    override val referrerPage: HomeSection?,
) : ReferrerInfo
