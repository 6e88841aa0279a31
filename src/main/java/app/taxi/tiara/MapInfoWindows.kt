/*
 * Builds info window options that show a bitmap as the body at a map point, shifted only
 * vertically by yOffSet.
 */
package app.taxi.tiara

import android.graphics.Bitmap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.mapwidget.InfoWindowOptions
import com.kakao.vectormap.mapwidget.component.GuiImage

fun createMapInfoWindowOptions(
    point: LatLng,
    bitmap: Bitmap,
    yOffSet: Float = 0f
): InfoWindowOptions {
    return InfoWindowOptions.from(point)
        .setBody(GuiImage(bitmap))
        .setBodyOffset(0f, yOffSet)
}
