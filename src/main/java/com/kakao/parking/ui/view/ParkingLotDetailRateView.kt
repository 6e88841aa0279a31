/*
 * Custom view that inflates its rate item layout into itself and has setters for the label and
 * content text. A null argument becomes empty text, so the view never keeps earlier text.
 */
package com.kakao.parking.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.kakao.parking.databinding.ParkingLotDetailRateItemBinding

class ParkingLotDetailRateView @JvmOverloads constructor(
        context: Context,
        attributeset: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attributeset, defStyleAttr) {

    /**
     * Inflating with this as parent and attach set to true makes the item layout this view's
     * child.
     */
    private val binding = ParkingLotDetailRateItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setRateLabel(string: CharSequence?) {
        binding.tvRateLabel.text = string ?: ""
    }

    fun setRateContent(string: CharSequence?) {
        binding.tvRateContent.text = string ?: ""
    }
}
