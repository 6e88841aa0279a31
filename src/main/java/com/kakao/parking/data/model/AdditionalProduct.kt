/*
 * Describes an add-on product that Gson parses from snake_case JSON fields. Its sale state and
 * product type are nested enums. The class implements Serializable, which covers both enums
 * because enums always are.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AdditionalProduct(
        @SerializedName("display_name") val displayName: String,
        @SerializedName("id") val id: String,
        @SerializedName("state") val state: State,
        @SerializedName("price") val price: Int,
        @SerializedName("product_type") val productType: ProductType,
        @SerializedName("number_of_times") val numberOfTimes: Int,
        /**
         * 유효기간
         */
        @SerializedName("period_of_use") val periodOfUse: String,
        /**
         * 평균 소요시간
         */
        @SerializedName("average_time") val averageTime: String,
        /**
         * 제품설명
         */
        @SerializedName("product_detail") val productDetail: String,
        /**
         * 제공 업체명
         */
        @SerializedName("company_name") val companyName: String,

        @SerializedName("usage_photo") val useagePhoto: String?,
        @SerializedName("company_photo") val companyPhoto: String?,
        @SerializedName("name_tag") val nameTag: String
) : Serializable {
    /**
     * Each constant maps to the lowercase string in its SerializedName. For a string not listed
     * here, Gson stores null even though the Kotlin type is non-null.
     */
    enum class ProductType {
        @SerializedName("nope")
        NOPE,
        @SerializedName("wash")
        WASH,
        @SerializedName("season")
        SEASON
    }

    /**
     * Sale status, read from either "stop_sale" or "on_sale".
     */
    enum class State {
        @SerializedName("stop_sale")
        STOP_SALE,
        @SerializedName("on_sale")
        ON_SALE
    }
}
