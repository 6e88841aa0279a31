/*
 * Describes a JSON response that Gson maps onto Kotlin properties through @SerializedName keys,
 * with nested objects for the car, status and extra field and an enum for the landing type.
 */
package telsavia

import com.google.gson.annotations.SerializedName

/**
 * Not every parameter has a default, so Gson builds this class without running its constructor,
 * and the contents default of emptyList() applies only when the class is built from Kotlin.
 */
data class TelsaViaResp(
    @SerializedName("id") val id: String,
    @SerializedName("product_code") val productCode: String,
    @SerializedName("title") val title: String,
    @SerializedName("type") val type: String,
    @SerializedName("status") val status: Status,
    @SerializedName("landing_type") val landingType: LandingType,
    @SerializedName("landing_url") val landingUrl: String?,
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("create_at") val createdAt: String?,
    @SerializedName("contents") val contents: List<Any> = emptyList(),
    @SerializedName("car") val car: Car?,
    @SerializedName("details") val details: List<Any>,
    @SerializedName("extra_field") val extraField: ExtraField?,
    @SerializedName("update_at") val updatedAt: String?
) {
    /**
     * The JSON key plate_number is bound to the carNumber property.
     */
    data class Car(
        @SerializedName("id") val id: Long?,
        @SerializedName("plate_number") val carNumber: String?
    )

    data class Status(
        @SerializedName("name") val name: String,
        @SerializedName("color") val color: String,
        @SerializedName("icon_url") val iconUrl: String?,
        @SerializedName("in_use") val inUse: Boolean
    )

    enum class LandingType {
        /**
         * Gson's enum adapter turns the JSON string APP_VIEW into this constant, and a string that
         * matches no constant becomes null.
         */
        @SerializedName("APP_VIEW")
        APP_VIEW,

        @SerializedName("WEB_VIEW")
        WEB_VIEW,
    }

    /**
     * Both the token and the extraField holding it are nullable.
     */
    data class ExtraField(
        @SerializedName("token") val token: String?
    )
}
