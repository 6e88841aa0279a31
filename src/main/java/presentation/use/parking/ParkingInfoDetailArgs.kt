/*
 * Parcelable wrapper carrying one booking's parking record as a single argument object.
 */
package presentation.use.parking

import android.os.Parcelable
import com.kakao.rentcar.sharing.domain.entity.Booking
import kotlinx.parcelize.Parcelize

@Parcelize
data class ParkingInfoDetailArgs(
    val parking: Booking.Parking
) : Parcelable
