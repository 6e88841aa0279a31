package args

import android.os.Parcelable
import com.brisavik.newbike.domain.model.BikePaymentInfo
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Location
import kotlinx.parcelize.Parcelize

/**
 * Arguments of the unlock flow (QR scan or typed code) started from the bike home: the payment the
 * trip is paid with, where the user stands, the brand picked beforehand if any, and the referrer.
 */
@Parcelize
data class AuthArgs(
    val bikePaymentInfo: BikePaymentInfo,
    val currentLocation: Location,
    val referrerAppScheme: String?,
    val referrerVertical: String?,
    val referrerUniqueId: String?,
    val initialSelectedBrand: Brand? = null,
) : Parcelable
