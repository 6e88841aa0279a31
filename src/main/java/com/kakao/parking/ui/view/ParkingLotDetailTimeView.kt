/*
 * Custom view that inflates its time item layout into itself and sets the label and content text
 * directly. Unlike the rate and tag views, a null argument is handed straight to the TextView
 * instead of being replaced by an empty string.
 */
package com.kakao.parking.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.kakao.parking.databinding.ParkingLotDetailTimeItemBinding

class ParkingLotDetailTimeView @JvmOverloads constructor(
        context: Context,
        attributeset: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attributeset, defStyleAttr) {

    private val binding = ParkingLotDetailTimeItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTimeContent(string: String?) {
        binding.tvTimeContent.text = string
    }

    fun setTimeLabelText(string: String?) {
        binding.tvTimeLabel.text = string
    }
}
