/*
 * Inflates the barcode scan screen and holds its toolbar, the CameraX preview view, and the
 * number-entry and flash images, leaving the camera and clicks to whoever uses the binding.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.camera.view.PreviewView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * Binds parking_barcode_scan_activity: the toolbar, the camera preview, and the number-entry and
 * flash buttons.
 */
class ParkingBarcodeScanActivityBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val cameraAuthPreview: PreviewView,
    val imageAuthNumber: ImageView,
    val imageAuthFlash: ImageView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ParkingBarcodeScanActivityBinding {
            val root = inflater.inflate(R.layout.parking_barcode_scan_activity, null, false)
            // The preview is found as a PreviewView, so the view at barcodeScanActPreview must be
            // one; every !! throws during inflate if its id is missing.
            return ParkingBarcodeScanActivityBinding(
                root,
                root.findViewById<Toolbar>(R.id.barcodeScanActToolbar)!!,
                root.findViewById<PreviewView>(R.id.barcodeScanActPreview)!!,
                root.findViewById<ImageView>(R.id.barcodeScanActNumber)!!,
                root.findViewById<ImageView>(R.id.barcodeScanActFlash)!!,
            )
        }
    }
}
