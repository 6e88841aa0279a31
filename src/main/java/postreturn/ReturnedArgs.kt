package postreturn

import android.os.Parcelable
import com.kakao.rentcar.domain.entity.Booking
import com.kakao.rentcar.domain.entity.Hcode
import kotlinx.parcelize.Parcelize

/** Arguments of the older returned screen: the returned booking and the hcode it was opened with. */
@Parcelize
data class ReturnedArgs(val booking: Booking, val hcode: Hcode?) : Parcelable
