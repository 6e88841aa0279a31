/*
 * Holds the arguments for one dispatch as a parcelable data class: an optional booking, category
 * id, web URL and launch target, a logging callback, and referrer fields that default to null.
 */
package app.cynovo

import android.annotation.SuppressLint
import com.kakao.rentcar.rental.presentation.screendispatcher.BookingInfo
import kotlinx.parcelize.Parcelize
import app.rental.launch.LaunchTarget
import app.sharing.tiara.TiaraTracker.HomeSection
import app.concurrency.ReferrerInfo

@SuppressLint("ParcelCreator")
@Parcelize
data class ScreenDispatcherArgs(
    val bookingInfo: BookingInfo?,
    val categoryId: Int?,
    val webUrl: String?,
    val rentcarDeepLink: LaunchTarget?,
    val sendLog: () -> Unit,
    override val referrerAppScheme: String? = null,
    override val referrerPage: HomeSection? = null,
) : ReferrerInfo
