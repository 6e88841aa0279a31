/*
 * Wraps one tag TextView inflated into this layout. setTagText shows the given string, or empty
 * text for null, so a reused view never keeps an earlier tag.
 */
package com.kakao.parking.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.kakao.parking.databinding.ParkingLotTagViewBinding

class ParkingLotTagView @JvmOverloads constructor(
        context: Context,
        attributeset: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attributeset, defStyleAttr) {

    private val binding = ParkingLotTagViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTagText(string: String?) {
        binding.tvTag.text = string ?: ""
    }
}
