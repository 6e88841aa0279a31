/*
 * Shows the device a report refers to, with a brand image, a name line and a change action whose
 * taps go to a registered listener. Each constructor subscribes to clicks on textChange only,
 * throttles them with throttleSec(500L), and forwards them to the nullable callback, so taps
 * before setCallback are ignored. setDeviceInfo switches between a no-device message and the brand
 * image with the name and code. setChangeEnable and setChangeDisable only change whether the
 * change action is shown.
 */
package com.brisavik.newbike.presentation.base.widget

import com.jakewharton.rxbinding3.view.clicks
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding4.ReportDeviceInformationBinding
import com.brisavik.newbike.domain.model.Device
import coil.imageLoader
import coil.request.ImageRequest
import app.bike.res.BikeStringIds
import app.rx.throttleSec

/**
 * 기기 정보 영역
 */

class ReportDeviceInformationView : ConstraintLayout {

    private val binding = ReportDeviceInformationBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Stays null until setCallback is called, and the ?. calls below skip the tap in that case.
     */
    private var callback: ChangeListener? = null

    constructor(context: Context) : super(context) {
        // Only the change text is clickable, not the whole view, and this subscription is repeated
        // in all four constructors.
        binding.textChange.clicks().throttleSec(500L).subscribe {
            callback?.onChangeClicked()
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding.textChange.clicks().throttleSec(500L).subscribe {
            callback?.onChangeClicked()
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding.textChange.clicks().throttleSec(500L).subscribe {
            callback?.onChangeClicked()
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        binding.textChange.clicks().throttleSec(500L).subscribe {
            callback?.onChangeClicked()
        }
    }

    fun setDeviceInfo(device: Device?) {
        // For a null device the image is set to GONE so it takes no space, and the text shows the
        // no-device string in place of a name.
        if (device == null) {
            binding.imageBrand.visibility = View.GONE
            binding.textDevice.text = context.getString(BikeStringIds.bike_no_device_information)
        } else {
            binding.imageBrand.visibility = View.VISIBLE
            // Coil loads the brand image asynchronously into imageBrand through the image loader
            // of that view's context, so the picture appears after the text is already set.
            binding.imageBrand.context.imageLoader
                .enqueue(
                    ImageRequest.Builder(binding.imageBrand.context)
                        .data(device.brand.imageUrl)
                        .target(binding.imageBrand)
                        .build()
                )
            // The code is upper-cased and joined to the display name with a space, so a display
            // name "Road 3" with code "ab12" shows "Road 3 AB12".
            binding.textDevice.text = device.displayName + " " + device.code.uppercase()
        }
    }

    fun setChangeEnable() {
        binding.textChange.visibility = View.VISIBLE
    }

    /**
     * GONE removes the change action from the layout, and a hidden view gets no taps, so the
     * listener is not called while it stays hidden.
     */
    fun setChangeDisable() {
        binding.textChange.visibility = View.GONE
    }

    /**
     * Replaces any earlier listener, because only one is kept.
     */
    fun setCallback(callback: ChangeListener) {
        this.callback = callback
    }

    fun interface ChangeListener {

        fun onChangeClicked()

    }

}
