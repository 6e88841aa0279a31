/*
 * Models a point on a route as a closed set of serializable variants: a region, a named place, a
 * lot-number address and a road-name address. Each variant is built from a MetaData carrying a
 * product code and a type, and supplies its own address and location. The title is the address,
 * except for Place, which uses its name and shows the address as its subtitle.
 */
package place

import app.favorite2.PlaceType
import com.kakao.t.library.core.model.Location
import java.io.Serializable

/**
 * The private constructor means only the nested variants can extend it; each passes productCode
 * and type from its MetaData.
 */
sealed class RoutePoint private constructor(
    val productCode: String,
    val type: String,
) : Serializable {
    abstract val title: String
    open val subtitle: String?
        get() = null
    abstract val address: String
    open val favoritePlacePreset: PlaceType? = null
    abstract val location: Location
    /**
     * Computed once at construction: "stop" and "waypoint" map to "destination", "return_address"
     * maps to "origin", and any other value, such as "origin", passes through unchanged.
     */
    val storageType: String = when (type) {
        "stop", "waypoint" -> "destination"
        "return_address" -> "origin"
        else -> type
    }
    /**
     * None of the variants here overrides this, so it is always null.
     */
    open val info: String?
        get() = null

    data class MetaData(
        val productCode: String,
        val type: String,
    ) :
        Serializable

    data class Region(
        override val address: String,
        override val location: Location,
        override val favoritePlacePreset: PlaceType? = null,
        private val metaData: MetaData,
        val hCode: String? = null,
    ) : RoutePoint(metaData.productCode, metaData.type) {
        override val title: String
            get() = address
    }

    // 건물명
    data class Place(
        val id: String,
        val name: String,
        override val address: String,
        val flag: String = "",
        override val location: Location,
        override val favoritePlacePreset: PlaceType? = null,
        private val metaData: MetaData,
    ) : RoutePoint(metaData.productCode, metaData.type) {
        override val title: String
            get() = name

        override val subtitle: String
            get() = address
    }

    // 지번주소
    data class LandLotAddress(
        override val address: String,
        override val location: Location,
        override val favoritePlacePreset: PlaceType? = null,
        private val metaData: MetaData,
    ) : RoutePoint(metaData.productCode, metaData.type) {
        override val title: String
            get() = address
    }

    // 도로명주소
    data class RoadNameAddress(
        override val address: String,
        override val location: Location,
        override val favoritePlacePreset: PlaceType? = null,
        private val metaData: MetaData,
    ) : RoutePoint(metaData.productCode, metaData.type) {
        override val title: String
            get() = address
    }

}
