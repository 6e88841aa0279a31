/*
 * Layout that inflates the rate-description block of a lot detail. Callers can toggle the
 * visibility of its two description texts and set the text of the second; the first keeps its text
 * from the layout.
 */
package com.kakao.parking.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.kakao.parking.databinding.ParkingLotDetailFieldRateDescriptionBinding
import app.ui.util2.visible

internal class ParkingLotDetailFieldRateDescriptionView
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = ParkingLotDetailFieldRateDescriptionBinding.inflate(LayoutInflater.from(context), this, true)

    fun setRateDescription1Visible(visible: Boolean) {
        // Visibility goes through the visible(Boolean) extension from app.ui.util2.
        binding.tvRateDescription1.visible(visible)
    }

    fun setRateDescription2(text: String?) {
        // Null is turned into an empty string, so a missing description shows nothing.
        binding.tvRateDescription2.text = text ?: ""
    }

    fun setRateDescription2Visible(visible: Boolean) {
        binding.tvRateDescription2.visible(visible)
    }
}
