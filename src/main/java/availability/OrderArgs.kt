/*
 * Bundles a flag and two nullable values into an object that can be put in a Parcel, with the
 * Parcelable implementation generated by the Parcelize plugin.
 */
package availability

import android.os.Parcelable
import com.kakao.logistics.domain.model.preset.OrderFormPreset
import app.deeplink5.OrderDeepLink
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderArgs(
    val isBiz: Boolean,
    val deepLink: OrderDeepLink?,
    val orderFormPreset: OrderFormPreset?
) : Parcelable
