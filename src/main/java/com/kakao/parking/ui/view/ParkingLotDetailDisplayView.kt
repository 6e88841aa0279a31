/*
 * Layout that inflates a detail display item and lets callers set its one label.
 */
package com.kakao.parking.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.kakao.parking.databinding.ParkingLotDetailDisplayBinding

internal class ParkingLotDetailDisplayView
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private val binding = ParkingLotDetailDisplayBinding.inflate(LayoutInflater.from(context), this, true)

    fun setDisplayLabel(text: String?) {
        // A null label is shown as empty text.
        binding.tvDisplayLabel.text = text ?: ""
    }
}
