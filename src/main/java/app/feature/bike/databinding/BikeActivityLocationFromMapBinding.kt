/*
 * Binds the views of the older bike pick-a-place-on-the-map layout. The constructor is private, so
 * inflate is the only way to build one, and it looks each child up once, so the fields are fixed
 * references.
 */
package app.feature.bike.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.kakao.taxi.R

/**
 * Views of bike_old_activity_location_from_map, the older bike pick-a-place-on-the-map screen.
 */
class BikeActivityLocationFromMapBinding private constructor(
    val root: View,
    val mapLocationFromMap: ViewGroup,
    val markerLocationFromMapCenter: View,
    val btnLocationFromMap: View,
    val tvLocationFromMapName: TextView,
    val tvLocationFromMapAddress: TextView,
    val btnLocationFromMapSubmit: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater): BikeActivityLocationFromMapBinding {
            // A null parent with attachToParent false returns a detached root, so the caller must
            // attach it, for example through setContentView.
            val root = inflater.inflate(R.layout.bike_old_activity_location_from_map, null, false)
            return BikeActivityLocationFromMapBinding(
                root,
                root.findViewById<View>(R.id.map_location_from_map) as ViewGroup,
                root.findViewById<View>(R.id.marker_location_from_map_center) as View,
                root.findViewById<View>(R.id.btn_location_from_map) as View,
                root.findViewById<View>(R.id.tv_location_from_map_name) as TextView,
                root.findViewById<View>(R.id.tv_location_from_map_address) as TextView,
                root.findViewById<View>(R.id.btn_location_from_map_submit) as Button
            )
        }
    }
}
