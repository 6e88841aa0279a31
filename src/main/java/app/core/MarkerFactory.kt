/*
 * Builds map marker bitmaps for a driver, a start point and a finish point, each scaled for Google
 * Maps. The driver marker is inflated from a layout, rotated and then turned into a bitmap. Start
 * and finish markers come from the shared text-marker image helpers.
 */
package app.core

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.map.marker.LabelColor
import app.map.marker.LabelledTextMarkerArg
import app.map.marker.MapType
import app.map.marker.MarkerColor
import app.map.marker.SimpleTextMarkerArg
import app.map.marker.getLabelledTextMarkerImage
import app.map.marker.getSimpleTextMarkerImage
import app.map.marker.scaleForTargetMap
import app.resources8.StringIds
import app.ui.util.toNativeBitmap
import com.kakao.taxi.R

class MarkerFactory(private val activity: Activity) {

    @SuppressLint("InflateParams")
    fun driverMarker(angle: Float, content: String? = null): Bitmap {
        // It is inflated with no parent, so the root's layout params are not applied, and the lint
        // warning about this is suppressed.
        val markerView = LayoutInflater.from(activity).inflate(R.layout.marker_driver, null, false)
        val vehicleView = markerView.findViewById<ImageView>(R.id.vehicle)!!
        val contentView = markerView.findViewById<TextView>(R.id.content)!!

        vehicleView.rotation = angle
        contentView.text = content

        // A null, empty or whitespace-only content hides the label, so only the rotated vehicle is
        // drawn.
        if (content.isNullOrBlank()) {
            contentView.visibility = View.GONE
        }

        val bitmap = markerView.toNativeBitmap().scaleForTargetMap(activity, MapType.GOOGLE_MAP)

        return bitmap
    }

    fun finishMarker(content: String? = null): Bitmap {
        // Without content, the finish pin is a plain red text marker with no arrow. With content,
        // it becomes a labelled marker that shows an arrow.
        val bitmap = if (content == null) {
            getSimpleTextMarkerImage(
                activity,
                SimpleTextMarkerArg(
                    activity.getString(StringIds.map_pin_finish), MarkerColor.RED, appendArrow = false
                ), MapType.GOOGLE_MAP
            )
        } else {
            getLabelledTextMarkerImage(
                activity,
                LabelledTextMarkerArg(
                    activity.getString(StringIds.map_pin_finish), content, LabelColor.RED, appendArrow = true
                ), MapType.GOOGLE_MAP
            )
        }

        return bitmap
    }

    /**
     * The arrow stays hidden unless the caller asks for it.
     */
    fun startMarker(isVisibleArrow: Boolean = false): Bitmap {
        val bitmap = getSimpleTextMarkerImage(
            activity,
            SimpleTextMarkerArg(
                activity.getString(StringIds.map_pin_start), MarkerColor.BLACK, isVisibleArrow
            ), MapType.GOOGLE_MAP
        )

        return bitmap
    }
}
