/*
 * Inflates the camera layout and exposes its preview, shutter, inset spacer and control views as
 * fields resolved once in the constructor. Only the three-argument inflate exists, so every caller
 * chooses the parent and whether to attach.
 */
package com.kakao.rentcar.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.camera.view.PreviewView
import com.kakao.taxi.R

/**
 * The views of the older camera screen (layout rentcar_fragment_camera).
 */
class RentcarFragmentCameraBinding private constructor(val root: View) {
    /**
     * PreviewView is the CameraX preview view. requireViewById is cast to it, so the layout must
     * declare that class under view_finder or construction fails.
     */
    val viewFinder: PreviewView = root.requireViewById<PreviewView>(R.id.view_finder)
    val viewShutter: View = root.requireViewById<View>(R.id.view_shutter)
    val viewTopInsets: View = root.requireViewById<View>(R.id.view_top_insets)
    val buttonClose: ImageButton = root.requireViewById<ImageButton>(R.id.button_close)
    val buttonFlash: ImageButton = root.requireViewById<ImageButton>(R.id.button_flash)
    val imageLatestThumbnail: ImageView = root.requireViewById<ImageView>(R.id.image_latest_thumbnail)
    val buttonCapture: ImageButton = root.requireViewById<ImageButton>(R.id.button_capture)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RentcarFragmentCameraBinding {
            val root = inflater.inflate(R.layout.rentcar_fragment_camera, parent, false)
            if (attachToParent) parent?.addView(root)
            return RentcarFragmentCameraBinding(root)
        }
    }
}
