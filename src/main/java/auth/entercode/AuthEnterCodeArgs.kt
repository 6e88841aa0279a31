package auth.entercode

import android.os.Parcelable
import com.brisavik.newbike.domain.model.BikePaymentInfo
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Location
import kotlinx.parcelize.Parcelize

/**
 * Arguments of the typed-code step of the unlock flow: the brand picked in the QR step's brand list,
 * and the unlock flow's own arguments (payment, where the user stands, referrer) passed on.
 */
@Parcelize
data class AuthEnterCodeArgs(
    val selectedBrand: Brand,
    val bikePaymentInfo: BikePaymentInfo,
    val currentLocation: Location,
    val referrerAppScheme: String?,
    val referrerVertical: String?,
    val referrerUniqueId: String?,
) : Parcelable
