/*
 * Carries a rental booking, its time policy, chosen car, payment extras, region, car type, request
 * key, optional hcode and referrer details as one Parcelable value for passing between Android
 * components.
 */
package payment2

import android.os.Parcelable
import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.rental.domain.entity.BookingPreparingData
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import com.kakao.rentcar.rental.domain.entity.PaymentExtraInfo
import com.kakao.rentcar.rental.domain.entity.Region
import com.kakao.rentcar.rental.domain.entity.SelectedCar
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentArgs(
    val bookingPreparingData : BookingPreparingData,
    val timePolicy : LocationInfo.TimePolicy,
    val selectedCar : SelectedCar,
    val paymentExtraInfo: PaymentExtraInfo,
    val region: Region,
    val carType: String,
    val requestKey: String,
    val hcode: Hcode?,
    override val referrerAppScheme: String?,
    override val referrerPage: TiaraTracker.HomeSection?
) : Parcelable, ReferrerInfo
