/*
 * Pairs a latitude and longitude with optional place, address and region details, each held as
 * immutable data with value equality.
 */
package app.location7

public data class VerticalLocation(
    val place: Place?,
    val address: Address?,
    val region: Region?,
    val lat: Double,
    val lng: Double,
) {
    data class Address(
        val name: String,
        val type: AddressType,
    ) {
        /**
         * Records which of three kinds an Address name is.
         */
        enum class AddressType {
            ROAD,
            JIBUN,
            REGION,
        }
    }

    data class Place(
        val id: String,
        val name: String,
    )
    /**
     * name1 and name2 are always set, while name3 and name4 may be null.
     */
    data class Region(
        val fullName: String,
        val endName: String,
        val name1: String,
        val name2: String,
        val name3: String?,
        val name4: String?,
    )
}
