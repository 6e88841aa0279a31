/*
 * Immutable model of valet service details: pricing fields, operating hours and optional drop-off
 * points, each drop-off carrying optional images and an optional pick-up point with its own
 * images.
 */
package app.operatingtime

data class ValetInfo(
    val location: String?,
    val basicPrice: Int,
    val basicPriceMinute: Int,
    val isParkingPrice: Boolean,
    val extraUnitMinute: Int?,
    val extraPrice: Int?,
    val operatingTime: OperatingTimeInfo,
    val dropOffs: List<DropOff>?
) {
    /**
     * A drop-off's images and pick-up may be null independently, so callers must check each one
     * separately.
     */
    data class DropOff(
        val detailLocation: String,
        val images: List<ImageMeta>?,
        val pickUp: PickUp?
    ) {
        data class ImageMeta(
            val url: String,
            val type: ImageType
        ) {
            /**
             * UNKNOWN gives image types outside MAP and SIGHT a value of their own.
             */
            enum class ImageType { MAP, SIGHT, UNKNOWN }
        }

        data class PickUp(
            val name: String,
            val images: List<ImageMeta>?
        )
    }
}
