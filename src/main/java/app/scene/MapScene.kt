/*
 * Models each screen state of a map-based pick-up and drop-off flow as a sealed set of immutable
 * scenes, each with a fixed string key and, for some, the scene it was reached from. Map geometry
 * such as camera bounds, polygons and zoom levels is derived from the places when a scene is
 * built. Going back walks the prevScene chain until it finds a search scene or a home PL.
 */
package app.scene

import androidx.compose.ui.unit.dp
import app.model.GrabProduct
import app.model.Place2
import app.model.Stop
import app.model.toLatLng
import app.place.LocationTarget2
import app.place.PaymentInfoVo
import app.place.PredefinedLocation
import app.place.StyledPlace
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.cos
import kotlin.math.sin

/**
 * The private constructor limits subclasses to those nested here; several subclasses override
 * prevScene to narrow its nullability.
 */
sealed class MapScene private constructor(val key: String, open val prevScene: MapScene?) {

    val distanceToWarn = 5000L

    data object None : MapScene("none", null)

    data class AdjustPlace(
        override val prevScene: MapScene,
        val pickUpPlace: Place2,
        val dropOffPlace: Place2,
        val showRefreshSelectPlaceToast: Boolean = false,
        val warnMessage: String? = null
    ) : MapScene("adjust_place", prevScene) {
        val defaultZoomLevel = 16f

        // Outline covering almost the whole map
        val bounds = listOf(
            LatLng((90 - 0.01f).toDouble(), (-180 + 0.01f).toDouble()),
            LatLng(0.0, (-180 + 0.01f).toDouble()),
            LatLng((-90 + 0.01f).toDouble(), (-180 + 0.01f).toDouble()),
            LatLng((-90 + 0.01f).toDouble(), 0.0),
            LatLng((-90 + 0.01f).toDouble(), (180 - 0.01f).toDouble()),
            LatLng(0.0, (180 - 0.01f).toDouble()),
            LatLng((90 - 0.01f).toDouble(), (180 - 0.01f).toDouble()),
            LatLng((90 - 0.01f).toDouble(), 0.0),
            LatLng((90 - 0.01f).toDouble(), (-180 + 0.01f).toDouble())
        )

        // Circle of points around the pick-up place
        val hole = buildList {
            // The hole is a 50-point ring about 300 m around the pick-up place, built in degrees
            // so that it stays roughly circular on the ground.
            val radiusMetersFromCenter = 300f
            val earthRadiusMeters = 6371000f
            val center = pickUpPlace.toLatLng()
            // The arc length divided by Earth's radius gives radians, so 300 / 6371000 ≈ 4.71e-5
            // rad ≈ 0.0027° of latitude.
            val radiusLatitude = Math.toDegrees((radiusMetersFromCenter / earthRadiusMeters).toDouble())
            // A degree of longitude shrinks by cos(latitude), so at 60° latitude the same 300 m
            // needs about 0.0054° of longitude.
            val radiusLongitude = radiusLatitude / cos(Math.toRadians(center.latitude))
            val pointCount = 50
            val angleIncrement = (2.0 * Math.PI) / pointCount
            // Points lie 7.2° apart, starting due east at angle 0; unlike bounds, the first point
            // is not repeated at the end.
            for (i in 0 until pointCount) {
                val angle = i * angleIncrement
                val latitude = center.latitude + (radiusLatitude * sin(angle))
                val longitude = center.longitude + (radiusLongitude * cos(angle))
                add(LatLng(latitude, longitude))
            }
        }

    }

    data class Catalog(
        val pickUpPlace: Place2,
        val dropOffPlace: Place2,
        val selectedGrabProduct: GrabProduct,
        val grabProducts: List<GrabProduct>,
        val tPointRefillAmt: Long,
        val fareInfo: String,
        val productChangeCount: Int = 0,
        val paymentInfoVo: PaymentInfoVo? = null,
        val eta: Long = -1L
    ) : MapScene("catalog", null) {
        /**
         * Removes every entry equal to the selected product; if the selected product is absent,
         * the list is kept as is.
         */
        val filteredGrabProducts = grabProducts.filter { it != selectedGrabProduct }
        /**
         * Spans both places so the camera can fit the whole route; copy() builds it again from the
         * new places.
         */
        val latLngBounds = LatLngBounds.builder().apply {
            include(pickUpPlace.point.toLatLng())
            include(dropOffPlace.point.toLatLng())
        }.build()
        val bottomSheetHeaderHeight = 34.dp
        val productHeight = 88.dp
    }

    data class CatalogFail(
        val messageId: Int,
        val pickUpPlace: Place2,
        val dropOffPlace: Place2
    ) : MapScene("catalog_fail", null) {
        val latLngBounds = LatLngBounds.builder().apply {
            include(pickUpPlace.point.toLatLng())
            include(dropOffPlace.point.toLatLng())
        }.build()

    }

    data class Panning(
        override val prevScene: MapScene,
        val locationType: Stop,
        val pickUpPlace: Place2?,
        val dropOffPlace: Place2?,
        val panningStart: LocationTarget2?,
        val cameraMoved: Boolean = false,
        val defaultZoomLevel: Float = 16f,
        val currentLocationZoomLevel: Float? = null,
        val warnMessage: String? = null,
    ) : MapScene("panning", prevScene)

    data class PL(
        override val prevScene: MapScene?,
        val selectedPL: PredefinedLocation,
        val locationType: Stop,
        val isVisibleToolbar: Boolean,
        val pickUpPlace: Place2?,
        val dropOffPlace: Place2?,
        val locations: List<PredefinedLocation>,
        val polygons: List<List<LatLng>> = listOf(),
        val defaultZoomLevel: Float = 18f,
        val panningCount: Int = 0,
    ) : MapScene("pl", prevScene) {
        /**
         * A PL is home only when nothing comes before it and it is picking the pick-up.
         */
        val isHome = prevScene == null && locationType is Stop.PickUp
    }

    data class Search(
        val recommendationList: List<Place2>,
        val pickUpPlace: Place2? = null,
        val warnMessage: String? = null,
    ) : MapScene("search", null) {
        val defaultZoomLevel = 16f
    }

    data class SearchExpanded(
        override val prevScene: MapScene?,
        val focusLocationType: Stop,
        val pickUpPlace: Place2,
        val recommendationList: List<Place2>,
        val dropOffPlace: Place2? = null,
        val latestSearchKeyword: String? = null,
        val placeList: List<StyledPlace>? = null
    ) : MapScene("search_expanded", prevScene)

    /**
     * && binds tighter than ||, so this reads as SearchExpanded, Search, or (PL and home); the
     * smart cast gives access to isHome.
     */
    private fun isSearchOrHome() = this is SearchExpanded || this is Search || this is PL && this.isHome

    /**
     * Checks ancestors only, never this scene, and returns null if the chain ends first. For
     * example, Panning → AdjustPlace → SearchExpanded returns that SearchExpanded. Recursion depth
     * equals the chain length.
     */
    fun findInitialOrSearchExpanded(): MapScene? =
        prevScene?.let { ps ->
            when {
                // A home PL that is found is copied with its zoom reset to 18.
                ps.isSearchOrHome() -> ps
                else -> ps.findInitialOrSearchExpanded()
            }
        }?.let { prevScene ->
            when (prevScene) {
                is PL -> prevScene.copy(defaultZoomLevel = 18f)
                else -> prevScene
            }
        }
}
