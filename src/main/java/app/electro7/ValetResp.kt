package app.electro7

import com.google.gson.annotations.SerializedName

/**
 * Data class representing the response for valet services.
 *
 * @property location The detailed location of the valet service.
 * @property basicPrice The basic price of the valet service.
 * @property basicPriceTime The duration (in minutes) for which the basic price applies.
 * @property isParkingPrice Indicates if the price is for parking.
 * @property extraTimeUnit The time unit (in minutes) for additional charges.
 * @property extraPrice The additional price for extra time.
 * @property weekdayStartTime The start time for valet service on weekdays.
 * @property weekdayEndTime The end time for valet service on weekdays.
 * @property saturdayStartTime The start time for valet service on Saturdays.
 * @property saturdayEndTime The end time for valet service on Saturdays.
 * @property holidayStartTime The start time for valet service on holidays.
 * @property holidayEndTime The end time for valet service on holidays.
 * @property dropOffs A list of drop-off locations and related information.
 */
data class ValetResp(
    @SerializedName("detailLocation")
    val location: String?,
    @SerializedName("basePrice")
    val basicPrice: Int,
    @SerializedName("baseTimeMinutes")
    val basicPriceTime: Int,
    @SerializedName("is_parking_price")
    val isParkingPrice: Boolean,
    @SerializedName("additionalTimeMinutes")
    val extraTimeUnit: Int?,
    @SerializedName("additionalPrice")
    val extraPrice: Int?,
    @SerializedName("weekdayStartTime")
    val weekdayStartTime: String,
    @SerializedName("weekdayEndTime")
    val weekdayEndTime: String,
    @SerializedName("saturdayStartTime")
    val saturdayStartTime: String,
    @SerializedName("saturdayEndTime")
    val saturdayEndTime: String,
    @SerializedName("holidayStartTime")
    val holidayStartTime: String,
    @SerializedName("holidayEndTime")
    val holidayEndTime: String,
    @SerializedName("dropOffs")
    val dropOffs: List<DropOff>?
) {
    /**
     * Data class representing a drop-off location and related information.
     *
     * @property detailLocation The detailed location of the drop-off.
     * @property images A list of image metadata related to the drop-off location.
     * @property pickUp PickUp details associated with the drop-off location.
     */
    data class DropOff(
        @SerializedName("detailLocation")
        val detailLocation: String,
        @SerializedName("images")
        val images: List<ImageMeta>?,
        @SerializedName("pickUp")
        val pickUp: PickUp?
    ) {
        /**
         * Data class representing metadata for an image.
         *
         * @property url The URL link of the image.
         * @property type The type or category of the image.
         */
        data class ImageMeta(
            @SerializedName("url")
            val url: String,
            @SerializedName("type")
            val type: String
        )

        /**
         * Data class representing details for pick-up locations.
         *
         * @property name The name of the pick-up location.
         * @property images A list of image metadata related to the pick-up location.
         */
        data class PickUp(
            @SerializedName("name")
            val name: String,
            @SerializedName("images")
            val images: List<ImageMeta>?
        )
    }
}
