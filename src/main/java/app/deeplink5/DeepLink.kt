/*
 * Defines a parcelable deep-link base that carries shared parameters, plus one order-detail link
 * whose only content is those shared parameters.
 */
package app.deeplink5

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

abstract class DeepLink(
        open val commonParam: CommonParam = CommonParam()
) : Parcelable {
    @Parcelize
    data class CommonParam(
            val orderId: String? = "",
            val readOnly: String? = "false",
            val ref: String? = null,
            val quickRef: String? = null,
            val minVersion: String? = null
    ) : Parcelable

    @Parcelize
    data class OrderDetailDefaultDeepLink(
            override val commonParam: CommonParam = CommonParam()
    ) : DeepLink()
}
