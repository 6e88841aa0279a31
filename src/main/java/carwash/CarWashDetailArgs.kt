package carwash

import android.os.Parcelable
import com.kakao.parking.domain.model.CarWash
import kotlinx.parcelize.Parcelize

/**
 * Mavericks args of the car-wash ticket screen: the parking lot, the car wash offered there and
 * the vehicle (id and name) it is bought for.
 */
@Parcelize
data class CarWashDetailArgs(
    val parkingLotId: String,
    val carWash: CarWash,
    val vehicleId: String,
    val vehicleName: String,
) : Parcelable
