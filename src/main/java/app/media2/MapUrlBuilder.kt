package app.media2

import app.ui.MapUrlProvider
import okhttp3.HttpUrl

/**
 * Builds the gateway's static map image URL for a point ("local/map", the same path
 * [StaticMapImageLoader] loads from), at the default map level.
 */
class MapUrlBuilder(private val gatewayUrl: HttpUrl) : MapUrlProvider {

    override fun getUrl(latitude: Double, longitude: Double, width: Int, height: Int): String? =
        gatewayUrl.newBuilder()
            .addPathSegment("local")
            .addPathSegment("map")
            .addQueryParameter("lat", latitude.toString())
            .addQueryParameter("lng", longitude.toString())
            .addQueryParameter("level", MAP_LEVEL.toString())
            .addQueryParameter("width", width.toString())
            .addQueryParameter("height", height.toString())
            .build()
            .toString()

    private companion object {
        const val MAP_LEVEL = 4
    }
}
