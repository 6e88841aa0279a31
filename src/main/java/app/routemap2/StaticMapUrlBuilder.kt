/*
 * Declares a callable that turns a default map URL and optional locations into a map URL.
 */
package app.routemap2

interface StaticMapUrlBuilder {
    operator fun invoke(defaultMapUrl: String, mapCenterLocation: String? = null, mapMarkerLocations: String? = null): String

    companion object {
        const val PATH_MAP_WITH_MARKERS: String = "/route-search/maps/generate"
    }
}
