/*
 * Loads a static map image for a coordinate into an ImageView. The requested size is rescaled to a
 * fixed width, and a URL carrying the coordinates, zoom level and size is built on the injected
 * base URL. Coil then fetches that URL into the view and reports the outcome through the two
 * callbacks.
 */
package app.media2

import android.widget.ImageView
import app.rx.isFinishingOrDestroyed
import app.ui.MapImageLoader
import app.ui.util.getActivity
import okhttp3.HttpUrl
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

@Deprecated("StaticMapImageProvider로 url을 획득하여 처리해주세요.")
class StaticMapImageLoader(private val url: HttpUrl) : MapImageLoader {
    companion object {
        /**
         * Fixed width sent in the URL; the height is derived from it per request.
         */
        private const val IMAGE_WIDTH: Int = 360
        private const val MAP_LEVEL: Int = 4
    }

    /**
     * Appends the local/map path segments and query parameters to the base URL, and HttpUrl
     * encodes the values.
     */
    private fun buildStaticMapUrl(latitude: Double, longitude: Double, width: Int, height: Int, level: Int): String =
        url.newBuilder()
            .addPathSegment("local")
            .addPathSegment("map")
            .addQueryParameter(name = "lat", value = latitude.toString())
            .addQueryParameter(name = "lng", value = longitude.toString())
            .addQueryParameter(name = "level", value = level.toString())
            .addQueryParameter(name = "width", value = width.toString())
            .addQueryParameter(name = "height", value = height.toString())
            .build()
            .toString()

    override fun load(
        imageView: ImageView,
        latitude: Double,
        longitude: Double,
        width: Int,
        height: Int,
        successCallback: () -> Unit,
        failCallback: () -> Unit
    ) {
        // Returns without calling either callback when the hosting activity is finishing or
        // destroyed; a view with no activity still loads.
        imageView.getActivity()?.let { activity ->
            if (activity.isFinishingOrDestroyed()) return
        }

        // Scale the requested size to a fixed width, keeping the aspect ratio
        val mapWidth = IMAGE_WIDTH
        // Example: a 720x360 request gives 360 * 360 / 720 = 180, truncated toward zero.
        val mapHeight: Int = (height * mapWidth.toDouble() / width).toInt()
        // A height that truncates to zero, such as 1 * 360 / 400 = 0.9, is reported as a failure
        // without sending a request.
        if (mapHeight == 0) {
            failCallback()
            return
        }
        val mapUrl: String = buildStaticMapUrl(
            latitude = latitude,
            longitude = longitude,
            width = mapWidth,
            height = mapHeight,
            level = MAP_LEVEL
        )

        Coil.imageLoader(imageView.context)
            .enqueue(
                request = ImageRequest.Builder(imageView.context)
                    .data(mapUrl)
                    .target(imageView)
                    .listener(object : ImageRequest.Listener {
                        override fun onStart(request: ImageRequest) {}
                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            successCallback()
                        }

                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            failCallback()
                        }

                        // Cancellation calls neither callback.
                        override fun onCancel(request: ImageRequest) {}
                    })
                    .build()
            )
    }
}
