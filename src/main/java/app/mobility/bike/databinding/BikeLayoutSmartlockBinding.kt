/*
 * Binds the three image views of the smart-lock layout after inflating it into a given parent. The
 * parent becomes the root, and each image is found by id in it, so the layout's views must end up
 * in that parent.
 */
package app.mobility.bike.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.kakao.taxi.R

/**
 * Views of bike_old_layout_smartlock, merged into the parent they are inflated into.
 */
class BikeLayoutSmartlockBinding private constructor(
    val root: View,
    val imageSmartlock2: ImageView,
    val imageSmartlock4: ImageView,
    val imageSmartlock6: ImageView
) {
    companion object {
        /**
         * With attachToParent false, nothing is added to parent, so findViewById returns null and
         * the cast throws. If parent already holds the same ids, the first match is returned.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): BikeLayoutSmartlockBinding {
            inflater.inflate(R.layout.bike_old_layout_smartlock, parent, attachToParent)
            return BikeLayoutSmartlockBinding(
                parent,
                parent.findViewById<View>(R.id.image_smartlock_2) as ImageView,
                parent.findViewById<View>(R.id.image_smartlock_4) as ImageView,
                parent.findViewById<View>(R.id.image_smartlock_6) as ImageView
            )
        }
    }
}
