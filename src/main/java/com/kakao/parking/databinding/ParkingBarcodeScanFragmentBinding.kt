package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R
import viewmodel.BarcodeScanViewModel

/**
 * Binds parking_barcode_scan_fragment: the camera preview and the back, number-entry and flash
 * buttons. Setting [viewModel] (after [lifecycleOwner]) wires the buttons to it and keeps the flash
 * button activated while the torch is on.
 */
class ParkingBarcodeScanFragmentBinding private constructor(
    private val rootView: View,
    val preview: PreviewView,
    val back: ImageButton,
    val barcodeNumber: View,
    val flash: ImageButton,
) : ViewBinding {

    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            observeViewModel()
        }

    var viewModel: BarcodeScanViewModel? = null
        set(value) {
            field = value
            value ?: return
            back.setOnClickListener { value.clickBack() }
            barcodeNumber.setOnClickListener { value.clickBarcodeNumber() }
            flash.setOnClickListener { value.clickFlash() }
            observeViewModel()
        }

    /** Observes the view model once both it and the lifecycle owner are set, in either order. */
    private fun observeViewModel() {
        val value = viewModel ?: return
        lifecycleOwner?.let { owner ->
            value.isTorchEnabled.observe(owner) { flash.isActivated = it == true }
        }
    }

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ParkingBarcodeScanFragmentBinding {
            val root = inflater.inflate(R.layout.parking_barcode_scan_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return ParkingBarcodeScanFragmentBinding(
                root,
                root.findViewById<PreviewView>(R.id.barcodeScanPreview)!!,
                root.findViewById<ImageButton>(R.id.barcodeScanBack)!!,
                root.findViewById<View>(R.id.barcodeScanNumber)!!,
                root.findViewById<ImageButton>(R.id.barcodeScanFlash)!!,
            )
        }
    }
}
