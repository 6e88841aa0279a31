/*
 * Layout that inflates a monthly-ticket row and lets callers set its rate label and rate content
 * separately.
 */
package com.kakao.parking.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.kakao.parking.databinding.ParkingLotDetailMonthlyTicketBinding

internal class ParkingLotDetailMonthlyTicketView
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = ParkingLotDetailMonthlyTicketBinding.inflate(LayoutInflater.from(context), this, true)

    fun setRateContent(text: CharSequence?) {
        // Unlike setRateLabel, the content is passed to the TextView as is, null included.
        binding.tvRateContent.text = text
    }

    fun setRateLabel(text: CharSequence?) {
        // A null label is replaced by an empty string before it is shown.
        binding.tvRateLabel.text = text ?: ""
    }
}
