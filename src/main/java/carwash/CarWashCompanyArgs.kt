package carwash

import android.os.Parcelable
import com.kakao.parking.domain.model.CarWash
import kotlinx.parcelize.Parcelize

/**
 * Mavericks args of the car-wash company screen: the car wash whose company is shown.
 */
@Parcelize
data class CarWashCompanyArgs(
    val carWash: CarWash,
) : Parcelable
