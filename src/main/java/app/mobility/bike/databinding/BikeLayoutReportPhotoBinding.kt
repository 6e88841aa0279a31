/*
 * Binds the two image views of the report-photo layout after inflating it into a given parent. The
 * views are added to the parent, so the parent serves as the root, and each view is found by id
 * there.
 */
package app.mobility.bike.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.kakao.taxi.R

/**
 * Views of bike_old_layout_report_photo, merged into the parent they are inflated into.
 */
class BikeLayoutReportPhotoBinding private constructor(
    val root: View,
    val imageReportPhoto: ImageView,
    val imageReportPhotoRemove: ImageView
) {
    companion object {
        /**
         * This depends on attachToParent being true; otherwise the lookups in parent return null
         * and the cast to ImageView throws.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): BikeLayoutReportPhotoBinding {
            inflater.inflate(R.layout.bike_old_layout_report_photo, parent, attachToParent)
            return BikeLayoutReportPhotoBinding(
                parent,
                parent.findViewById<View>(R.id.image_report_photo) as ImageView,
                parent.findViewById<View>(R.id.image_report_photo_remove) as ImageView
            )
        }
    }
}
