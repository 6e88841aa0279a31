/*
 * Holds the Gson mapping of a parking lot's detail response, with one nested data class per JSON
 * object, so the whole tree is read in one deserialization call. Each @SerializedName ties a
 * snake_case JSON key to a camelCase property. Gson fills fields by reflection without checking
 * Kotlin nullability, so a key missing from the JSON leaves even a non-null property null at
 * runtime.
 */
package parking

import com.google.gson.annotations.SerializedName

/**
 * Root object. Equality and copy() cover every constructor property, including the nested lists.
 */
data class ParkingLotDetailResp(

    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("tags") val tags: List<Tag>,
    @SerializedName("price") val price: Price,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("products") val products: List<Product>,
    @SerializedName("support") val support: Support?,
    @SerializedName("after_entering") val afterEntering: Boolean?,
    @SerializedName("suggest_text") val suggestText: String?,
    @SerializedName("visit_discounts") val visitDiscounts: List<VisitDiscount>?,

) {
    /**
     * Both values stay raw strings, and no set of allowed types is enforced here.
     */
    data class Tag(

        @SerializedName("text") val text: String,
        @SerializedName("type") val type: String

    )

    /**
     * Operating times are kept as unparsed text, and an absent monthly_price stays null rather
     * than 0.
     */
    data class Price(

        @SerializedName("price_per1_hour") val pricePer1Hour: Int,
        @SerializedName("operating_start_time") val operatingStartTime: String?,
        @SerializedName("operating_end_time") val operatingEndTime: String?,
        @SerializedName("monthly_price") val monthlyPrice: Int?

    )

    /**
     * Price and origin price are separate integers, and nothing here requires one to be at least
     * the other.
     */
    data class Product(

        @SerializedName("id") val id: Long,
        @SerializedName("link_id") val linkId: String,
        @SerializedName("title") val title: String,
        @SerializedName("price") val price: Int,
        @SerializedName("available_using_date_time") val availableUsingDateTime: String,
        @SerializedName("type") val type: String,
        @SerializedName("origin_price") val originPrice: Int?,
        @SerializedName("is_sold_out") val isSoldOut: Boolean,
        @SerializedName("tags") val tags: List<String>,
        @SerializedName("description") val description: String?,
        @SerializedName("stand_by") val standBy: Boolean?,
        @SerializedName("suggest") val suggest: Boolean,
        @SerializedName("can_buy_after_entering") val canBuyAfterEntering: Boolean?

    )

    /**
     * Each nullable flag has three states: true, false, or null when absent.
     */
    data class Support(

        @SerializedName("pass") val pass: Boolean?,
        @SerializedName("ticket") val ticket: Boolean?

    )

    /**
     * The condition and discount values are kept verbatim as strings, and no amount is computed
     * from them.
     */
    data class VisitDiscount(

        @SerializedName("cid") val cid: String,
        @SerializedName("name") val name: String,
        @SerializedName("condition") val condition: String,
        @SerializedName("discount") val discount: String,
        @SerializedName("image_url") val imageUrl: String?

    )

}
