package app.location.model

import java.io.Serializable

/**
 * 출발지/목적지에 들어갈 장소정보를 정리한 모델.
 * 이 모델은 직렬화되어 전달될 수 있음.
 */
data class BelveRoLocation(
    /**
     * Only exists for place-type location.
     */
    val poiId: String? = null,
    val lat: Double,
    val lng: Double,
    val generatedFrom: LocationSource? = null,

    /**
     * 장소 이름값.
     * Only exists for place-type location. (ex. 강남대로)
     */
    val name: String? = null,

    /**
     * 장소 주소값.
     * Exists for place + address type location.
     */
    val address: String? = null,
    val isCurrentLocation: Boolean = false
) : Serializable {
    /**
     * Latitude first, e.g. lat 37.5 and lng 127.0 give "37.5,127.0".
     */
    val latLngStr
        get() = "$lat,$lng"

    enum class LocationSource {
        MAP_POINT, CURRENT, HISTORY, SEARCH, FAVORITE, SUGGEST;

        /**
         * Prints in lowercase, e.g. MAP_POINT becomes "map_point".
         */
        override fun toString() = this.name.lowercase()
    }

    /**
     * Address only when a name exists, because otherwise title already shows the address.
     */
    val subTitle: String?
        get() = if (name != null) address else null

    /**
     * Empty when both name and address are null.
     */
    val title: String
        get() = name ?: address ?: ""
}
