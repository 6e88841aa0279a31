/*
 * Declares the request shapes of the parking feature as one closed set of immutable variants, so a
 * `when` over `ParkingRequest` can cover every case without an `else`. Each variant's
 * `@SerializedName` annotations map the JSON keys that Gson reads or writes onto Kotlin
 * properties. Every variant carries a nullable `ref` under the key "ref".
 */
package parking4

import com.google.gson.annotations.SerializedName

/**
 * The class is sealed, so new variants can only be added in this file, and exhaustive `when`
 * branches elsewhere must then handle them.
 */
sealed class ParkingRequest {
    /**
     * All nine fields are nullable, so an instance can be built with no destination coordinates or
     * name at all.
     */
    data class SearchByLocation(
        @SerializedName("dest_lat")
        val destLat: String?,

        @SerializedName("dest_lng")
        val destLng: String?,

        @SerializedName("dest_name")
        val destName: String?,

        @SerializedName("type")
        val type: String?,

        @SerializedName("date")
        val date: String?,

        @SerializedName("parking_lot_id")
        val parkingLotId: String?,

        @SerializedName("placeId")
        val placeId: String?,

        @SerializedName("confirmId")
        val cId: String?,

        @SerializedName("ref")
        val ref: String?
    ) : ParkingRequest()

    /**
     * Unlike `SearchByLocation`, `destName` is non-null here. Gson does not run Kotlin's null
     * checks when it fills a property, so a missing "dest_name" key can still leave it null at
     * runtime.
     */
    data class SearchByKeyword(
        @SerializedName("dest_name")
        val destName: String,

        @SerializedName("type")
        val type: String?,

        @SerializedName("date")
        val date: String?,

        @SerializedName("parking_lot_id")
        val parkingLotId: String?,

        @SerializedName("placeId")
        val placeId: String?,

        @SerializedName("confirmId")
        val cId: String?,

        @SerializedName("ref")
        val ref: String?
    ) : ParkingRequest()

    /**
     * The Kotlin names do not always match the JSON keys: in this file, `cId` is read from
     * "confirmId" and `pickId` from "id".
     */
    data class ParkingLot(
        @SerializedName("parking_lot_id")
        val parkingLotId: String?,

        @SerializedName("ref")
        val ref: String?
    ) : ParkingRequest()

    /**
     * `placeId` and `placeType` are required, while `packageId` is optional.
     */
    data class PoiDetail(
        @SerializedName("placeId")
        val placeId: String,

        @SerializedName("placeType")
        val placeType: String,

        @SerializedName("packageId")
        val packageId: String?,

        @SerializedName("ref")
        val ref: String?
    ) : ParkingRequest()

    data class ProductDetail(
        @SerializedName("packageId")
        val packageId: String,

        @SerializedName("productCode")
        val productCode: String,

        @SerializedName("ref")
        val ref: String?
    ) : ParkingRequest()

    /**
     * The single identifier is sent under the generic key "id", not under a key named after picks.
     */
    data class PickStatus(
        @SerializedName("id")
        val pickId: String,

        @SerializedName("ref")
        val ref: String?
    ) : ParkingRequest()

    /**
     * The variants from here through `Home` carry only `ref`. Because they are data classes, two
     * instances with equal `ref` values compare equal.
     */
    data class ParkingPassRegister(
        @SerializedName("ref")
        val ref: String?
    ) : ParkingRequest()

    data class ParkingPassInfo(
        @SerializedName("ref")
        val ref: String?
    ) : ParkingRequest()

    data class ParkingPassBottomSheet(
        @SerializedName("ref")
        val ref: String?,
    ) : ParkingRequest()

    data class GarriVex(
        @SerializedName("ref")
        val ref: String?
    ) : ParkingRequest()

    data class GarriVexWaitingList(
        @SerializedName("ref")
        val ref: String?
    ) : ParkingRequest()

    data class Home(
        @SerializedName("ref")
        val ref: String?
    ) : ParkingRequest()

    /**
     * Both this variant and `GarriVexBill` require a non-null `token` under the key "token".
     */
    data class GarriVexDetail(
        @SerializedName("token")
        val token: String,

        @SerializedName("ref")
        val ref: String?
    ) : ParkingRequest()

    data class GarriVexBill(
        @SerializedName("token")
        val token: String,

        @SerializedName("ref")
        val ref: String?
    ) : ParkingRequest()
}
