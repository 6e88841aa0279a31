/*
 * Binds the views of bike_old_activity_reportid: a toolbar, a CameraX PreviewView for the camera
 * feed, a guide text and two images. Only inflate builds an instance, looking each child up once.
 */
package app.feature.bike.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.camera.view.PreviewView
import com.kakao.taxi.R

/**
 * Views of bike_old_activity_reportid.
 */
class BikeActivityReportidBinding private constructor(
    val root: View,
    val toolbar: Toolbar,
    val cameraReportidPreview: PreviewView,
    val textReportidGuide: TextView,
    val imageReportidNumber: ImageView,
    val imageReportidFlash: ImageView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): BikeActivityReportidBinding {
            // Inflated detached with no parent, so the caller must attach the root.
            val root = inflater.inflate(R.layout.bike_old_activity_reportid, null, false)
            return BikeActivityReportidBinding(
                root,
                root.findViewById<View>(R.id.toolbar) as Toolbar,
                root.findViewById<View>(R.id.camera_reportid_preview) as PreviewView,
                root.findViewById<View>(R.id.text_reportid_guide) as TextView,
                root.findViewById<View>(R.id.image_reportid_number) as ImageView,
                root.findViewById<View>(R.id.image_reportid_flash) as ImageView
            )
        }
    }
}
