/*
 * Deprecated contract for loading a sized map image of a coordinate into an ImageView; both
 * callbacks default to no-ops.
 */
package app.ui

import android.widget.ImageView

@Deprecated("StaticMapImageProvider로 url을 획득하여 처리해주세요.")
interface MapImageLoader {
    fun load(
        imageView: ImageView,
        latitude: Double,
        longitude: Double,
        width: Int,
        height: Int,
        successCallback: () -> Unit = {},
        failCallback: () -> Unit = {},
    )
}
