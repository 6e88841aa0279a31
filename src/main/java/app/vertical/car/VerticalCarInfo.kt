/*
 * Holds a car's details as one immutable value. Its nested enum turns a free-text fuel label into
 * a fixed FuelType. Nullable fields allow details that may be missing, and parse gives null both
 * for a null label and for any label it does not list.
 */
package app.vertical.car

data class VerticalCarInfo(
    val id: String,
    val name: String,
    val subName: String?,
    val number: String,
    val manufacturerName: String?,
    val isCarNumberExist: Boolean,
    val fuelType: FuelType?,
    val connectorList: List<String>?,
    val stationOperatorList: List<String>?,
    val identityVerified: Boolean,
) {

    /**
     * In this list typeId equals each constant's ordinal, but it is stored as its own value.
     */
    enum class FuelType(val typeId: Int) {

        GASOLINE(0),
        DIESEL(1),
        LPG(2),
        ELECTRONIC(3),
        PREMIUM_GASOLINE(4);

        companion object {

            fun parse(fuelTypeString: String?): FuelType? {
                // Matching is exact. Several labels, such as "LPG" and "LPG 하이브리드", map to one
                // constant. A label with other spacing returns null.
                return when(fuelTypeString) {
                    null -> null
                    "가솔린" -> GASOLINE
                    "가솔린 하이브리드" -> GASOLINE
                    "경유" -> DIESEL
                    "경유 하이브리드" -> DIESEL
                    "LPG" -> LPG
                    "LPG 하이브리드" -> LPG
                    "디젤" -> DIESEL
                    "디젤 하이브리드" -> DIESEL
                    "전기" -> ELECTRONIC
                    "고급유" -> PREMIUM_GASOLINE
                    "휘발유" -> GASOLINE
                    "휘발유 하이브리드" -> GASOLINE
                    else -> null
                }
            }
        }
    }

}
