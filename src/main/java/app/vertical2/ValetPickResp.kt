/*
 * Describes the JSON body of a valet reservation so Gson can build it by reflection, with each
 * nested data class mirroring one nested JSON object. Every property is bound through
 * @SerializedName, so a Kotlin name may differ from its key: "provider_info" fills provider,
 * "directions" fills direction, and "encounted_at" must be kept spelled as the server sends it.
 * Timestamps, ETA and pick-up time stay raw strings and are not parsed here. Keys mix snake_case
 * and camelCase ("dropOff", "detailLocation", "pickUp"), and each must match the payload exactly
 * or that property is left unset.
 */
package app.vertical2

import com.google.gson.annotations.SerializedName

/**
 * Valet reservation details as returned by the server.
 */
data class ValetPickResp(
    @SerializedName("fee_info") val feeInfo: List<String>?,
    @SerializedName("guide_info") val guideInfo: List<String>?,
    @SerializedName("notification") val notification: String?,
    @SerializedName("id") val id: String,
    @SerializedName("service_type") val serviceType: String,
    @SerializedName("product_item") val productItem: ProductItem,
    @SerializedName("car") val car: Car?,
    @SerializedName("plate_number") val plateNumber: String,
    @SerializedName("spot") val spot: Spot?,
    @SerializedName("parking_lot") val parkingLot: ParkingLot?,
    @SerializedName("eta") val eta: String?,
    @SerializedName("status") val status: String,
    @SerializedName("arrived_at") val arrivedAt: String?,
    @SerializedName("encounted_at") val encountedAt: String?,
    @SerializedName("parked_at") val parkedAt: String?,
    @SerializedName("exited_at") val exitedAt: String?,
    @SerializedName("exit_requested_at") val exitRequestedAt: String?,
    @SerializedName("completed_at") val completedAt: String?,
    @SerializedName("canceled_at") val canceledAt: String?,
    @SerializedName("usage_time") val usageTime: Long,
    @SerializedName("usage_place") val usagePlace: String?,
    @SerializedName("provider_info") val provider: Provider?,
    @SerializedName("order_id") val orderId: String?,
    @SerializedName("exit_info") val exitInfo: ExitInfo?,
    @SerializedName("create_at") val createAt: String,
    @SerializedName("update_at") val updateAt: String,
    @SerializedName("visited_at") val visitedAt: String?,
    @SerializedName("returned_at") val returnedAt: String?,
    @SerializedName("ext_reservation_id") val extReservationId: String?,
    @SerializedName("notice") val notice: String?,
    @SerializedName("product_type") val productType: String?,
    @SerializedName("pick_up_place") val pickUpPlace: String?,
    @SerializedName("pick_up_date_time") val pickUpDateTime: String?,
    @SerializedName("tooltip") val tooltip: String?,
    @SerializedName("reservation_unit") val reservationUnit: String?,
    @SerializedName("price") val price: Int?,
    @SerializedName("directions") val direction: Direction?,
    @SerializedName("dropOff") val dropOff: DropOff?,
) {

    // The fare amounts are plain Int values and parking_price is a Boolean. The property names
    // copy the snake_case keys, unlike the camelCase names in the outer class.
    data class ProductItem(
        @SerializedName("id") val id: String?,
        @SerializedName("name") val name: String,
        @SerializedName("description") val description: String,
        @SerializedName("base_time") val base_time: Int,
        @SerializedName("base_fare") val base_fare: Int,
        @SerializedName("additional_fare") val additional_fare: Int,
        @SerializedName("discount_fare") val discount_fare: Int,
        @SerializedName("final_fare") val final_fare: Int,
        @SerializedName("parking_price") val parking_price: Boolean
    )

    // Both fields are nullable, so a car object may arrive with either value missing.
    data class Car(
        @SerializedName("id") val id: String?,
        @SerializedName("name") val name: String?
    )


    // Coordinates are required Doubles. The address, flight type and start_end_time fields are
    // optional, and start_end_time is kept as one string rather than split into two values.
    data class Spot(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("lat") val lat: Double,
        @SerializedName("lng") val lng: Double,
        @SerializedName("address") val address: String?,
        @SerializedName("flight_type") val flightType: String?,
        @SerializedName("start_end_time") val startEndTime: String?

    )

    // Has the same id, name, lat and lng shape as Spot, but none of its optional fields.
    data class ParkingLot(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("lat") val lat: Double,
        @SerializedName("lng") val lng: Double
    )

    // Fills the outer provider property from the "provider_info" key. Only name is non-null.
    data class Provider(
        @SerializedName("code") val code: String?,
        @SerializedName("name") val name: String,
        @SerializedName("phone_number") val phone_number: String?
    )

    // Both counts are nullable Int, so an absent value stays null and is distinct from 0.
    data class ExitInfo(
        @SerializedName("wait_time") val wait_time: Int?,
        @SerializedName("wait_count") val wait_count: Int?
    )

    // Bound from the plural "directions" key, yet it holds a single lat/lng pair, not a list.
    data class Direction(
        @SerializedName("lat") val lat: Double,
        @SerializedName("lng") val lng: Double
    )

    // Its keys are camelCase, unlike the snake_case used by the outer class. Image lists may be
    // null, while detailLocation is required.
    data class DropOff(
        @SerializedName("detailLocation") val detailLocation: String,
        @SerializedName("images") val images: List<ImageMeta>?,
        @SerializedName("pickUp") val pickUp: PickUp?
    ) {
        // Shared by both DropOff.images and PickUp.images, so a change to it affects both lists.
        data class ImageMeta(
            @SerializedName("url") val url: String,
            @SerializedName("type") val type: String
        )

        // Nested inside DropOff rather than placed at the top level, so it is only read when a
        // dropOff object is present.
        data class PickUp(
            @SerializedName("name") val name: String,
            @SerializedName("images") val images: List<ImageMeta>?
        )
    }
}
