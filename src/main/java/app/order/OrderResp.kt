/*
 * Gson maps this response, which carries only the order_package_id JSON field.
 */
package app.order

import com.google.gson.annotations.SerializedName

data class OrderResp(
    @SerializedName("order_package_id") val orderPackageId: String,
)
