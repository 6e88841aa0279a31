package paymentsetup

import android.os.Parcelable
import com.kakao.rentcar.domain.entity.BookingPreparingData
import com.kakao.rentcar.domain.entity.Insurances
import com.kakao.rentcar.domain.entity.LocationInfo
import com.kakao.rentcar.domain.entity.PaymentExtraInfo
import com.kakao.rentcar.domain.entity.Region
import com.kakao.rentcar.domain.entity.SelectedCar
import kotlinx.parcelize.Parcelize

/**
 * Arguments of the older payment screen (rentcar.presentation.inbooking.payment), built by its car
 * list from the chosen car.
 */
@Parcelize
data class PaymentArgs(
    val bookingPreparingData: BookingPreparingData,
    val timePolicy: LocationInfo.TimePolicy,
    val selectedCar: SelectedCar,
    val paymentExtraInfo: PaymentExtraInfo,
    val insurances: Insurances,
    val region: Region,
    val requestKey: String,
) : Parcelable
