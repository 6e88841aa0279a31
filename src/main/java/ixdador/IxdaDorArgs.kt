/*
 * Parcelable arguments holding an order id, a product code, and an optional ConvOrder and
 * DeepLink.
 */
package ixdador

import android.os.Parcelable
import app.deeplink5.DeepLink
import com.kakao.logistics.domain.model.conv.ConvOrder
import kotlinx.parcelize.Parcelize

@Parcelize
data class IxdaDorArgs(
    val orderId: String,
    val convOrder: ConvOrder?,
    val deepLink: DeepLink?,
    val productCode: String,
) : Parcelable
