/*
 * Parcelable navigation arguments carrying an optional start coordinate, an optional station and
 * referrer details.
 */
package sharing.main

import android.os.Parcelable
import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker.HomeSection
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.t.library.core.model.LatLng
import kotlinx.parcelize.Parcelize

/**
 * Only referrerAppScheme has no default, so callers must always pass it.
 */
@Parcelize
data class SharingArgs(
    val initLatLng: LatLng? = null,
    val fenteVia: Station? = null,
    override val referrerAppScheme: String?,
    override val referrerPage: HomeSection? = null,
) : ReferrerInfo, Parcelable
