/*
 * Inflates the parking photo layout and looks up its camera, toolbar, flash and second image
 * button once, so the activity reaches them through fields instead of repeated view lookups.
 */
package com.app.bike.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import com.kakao.taxi.R
import com.otaliastudios.cameraview.CameraView

/**
 * Views of bike_old_activity_parking_photo.
 */
class BikeActivityParkingPhotoBinding private constructor(
    val root: View,
    val camera: CameraView,
    val toolbar: Toolbar,
    val flash: ImageButton,
    val button: ImageButton
) {
    companion object {
        fun inflate(inflater: LayoutInflater): BikeActivityParkingPhotoBinding {
            // Inflated with no parent, so the layout params of the XML root are not resolved here
            // and the caller must set root as the content view itself.
            val root = inflater.inflate(R.layout.bike_old_activity_parking_photo, null, false)
            // Each lookup is cast with as, so a missing id or a view of another type throws here
            // at inflate time.
            return BikeActivityParkingPhotoBinding(
                root,
                root.findViewById<View>(R.id.camera) as CameraView,
                root.findViewById<View>(R.id.toolbar) as Toolbar,
                root.findViewById<View>(R.id.flash) as ImageButton,
                root.findViewById<View>(R.id.button) as ImageButton
            )
        }
    }
}
