/*
 * Bundles the settings for a date-time picker into one Parcelable value so they can be passed
 * between Android components. Its referrer fields default to null and fulfil the ReferrerInfo
 * contract.
 */
package datetimepicker

import android.os.Parcelable
import app.concurrency.ReferrerInfo
import app.datetime.Duration
import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import com.kakao.rentcar.rental.domain.entity.PopupInfo
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parceling code from the constructor properties, so each property type
 * must be parcelable.
 */
@Parcelize
data class SkippableDateTimePickerArgs(
    val timePolicy: LocationInfo.TimePolicy,
    val initialDuration: Duration,
    val isAutoClose: Boolean,
    val popupInfo: PopupInfo?,
    val hcode: Hcode?,
    override val referrerAppScheme: String? = null,
    override val referrerPage: TiaraTracker.HomeSection? = null,
) : ReferrerInfo, Parcelable
