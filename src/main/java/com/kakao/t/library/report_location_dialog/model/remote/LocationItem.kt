/*
 * Describes one matched location with land and road address lists.
 */
package com.kakao.t.library.report_location_dialog.model.remote

data class LocationItem(
        val address_type: String,
        val id: String,
        val land_address: List<AddressItem>,
        val road_address: List<AddressItem>
) {
    enum class AddressType(val value: String) {
        REGION("REGION"),
        ROAD("ROAD"),
        REGION_ADDRESS("REGION_ADDR"),
        ROAD_ADDRESS("ROAD_ADDR")
    }

    /**
     * Matches address_type to an enum value, e.g. "ROAD_ADDR" gives ROAD_ADDRESS; unknown strings
     * yield REGION.
     */
    val addressType: AddressType
        get() = AddressType.values().firstOrNull { it.value == address_type } ?: AddressType.REGION
}
