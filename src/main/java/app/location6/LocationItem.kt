package app.location6

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.kakao.t.library.report_location_dialog.model.remote.LocationItem")
data class LocationItem(
    @SerialName("address_type") val addressType: String,
    val id: String,
    @SerialName("land_address") val landAddress: List<AddressItem>,
    @SerialName("road_address") val roadAddress: List<AddressItem>
) {

    // Unknown address types fall back to REGION
    fun getAddressType(): AddressType {
        for (type in AddressType.values()) {
            // Matching is exact and case-sensitive, so "region" falls through to the REGION
            // default.
            if (type.value == addressType) {
                return type
            }
        }
        return AddressType.REGION
    }

    // Address Type (Region, Road, RegionAddress, RoadAddress)
    enum class AddressType(val value: String) {
        REGION("REGION"),             // 지역
        ROAD("ROAD"),                 // 도로명
        /**
         * The wire value differs from the constant name here, so lookups must compare value rather
         * than name.
         */
        REGION_ADDRESS("REGION_ADDR"),// 지번 주소
        ROAD_ADDRESS("ROAD_ADDR")     // 도로명 주소
    }

}
