/*
 * Models deep link targets as a closed set of Gson-mapped variants: a place detail or a product
 * detail.
 */
package app.poi

import com.google.gson.annotations.SerializedName

sealed class DeepLink {

    /**
     * Here packageId may be null, while ProductDetail requires it.
     */
    data class PoiDetail(
        @SerializedName("placeId") val placeId: String,
        @SerializedName("placeType") val placeType: String,
        @SerializedName("packageId") val packageId: String?,
    ) : DeepLink()

    data class ProductDetail(
        @SerializedName("packageId") val packageId: String,
        @SerializedName("verticalCode") val verticalCode: String,
    ) : DeepLink()
}
