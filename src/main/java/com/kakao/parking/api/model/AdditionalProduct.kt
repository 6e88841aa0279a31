/*
 * Describes an additional product as Gson reads it from snake_case JSON keys, with its sale state
 * and product type taken from the nested enums. Implementing Serializable allows Java
 * serialization of instances. The enum fields serialize by constant name.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AdditionalProduct(
    @SerializedName("display_name") var displayName: String,
    @SerializedName("id") var id: String,
    @SerializedName("state") var state: State,
    @SerializedName("price") var price: Int,
    @SerializedName("product_type") var productType: ProductType,
    @SerializedName("number_of_times") var numberOfTimes: Int,
    @SerializedName("period_of_use") var periodOfUse: String,
    @SerializedName("average_time") var averageTime: String,
    @SerializedName("product_detail") var productDetail: String,
    @SerializedName("company_name") var companyName: String,
    @SerializedName("usage_photo") var useagePhoto: String?,
    @SerializedName("company_photo") var companyPhoto: String?,
    @SerializedName("name_tag") var nameTag: String
) : Serializable {

    /**
     * Gson maps the JSON strings "stop_sale" and "on_sale" to these constants through their
     * SerializedName annotations.
     */
    enum class State {
        @SerializedName("stop_sale")
        STOP_SALE,
        @SerializedName("on_sale")
        ON_SALE
    }

    /**
     * The JSON values "nope", "wash" and "season" select these constants through their
     * SerializedName annotations rather than the constant names.
     */
    enum class ProductType {
        @SerializedName("nope")
        NOPE,
        @SerializedName("wash")
        WASH,
        @SerializedName("season")
        SEASON
    }
}
