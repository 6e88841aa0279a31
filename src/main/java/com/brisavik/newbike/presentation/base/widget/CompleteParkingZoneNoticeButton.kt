/*
 * Inflates a dismissable parking-zone notice that forwards taps to a Callback. buttonClose calls
 * close() and the rest of the root calls goToNotice(), each throttled with throttleSec(500L). The
 * description is filled with highlighted text when the view is built.
 */
package com.brisavik.newbike.presentation.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding4.ParkingZoneNoticeButtonBinding
import app.bike.res.BikeStringIds
import app.rx.throttleSec
import app.navi.text.applyHighlight
import com.jakewharton.rxbinding4.view.clicks

class CompleteParkingZoneNoticeButton : ConstraintLayout {

    private val binding = ParkingZoneNoticeButtonBinding.inflate(LayoutInflater.from(context), this, true)

    var callback: Callback? = null

    /**
     * Each constructor calls bindClicks because it does both the click wiring and the description
     * text; skipping it leaves the notice without either.
     */
    constructor(context: Context) : super(context) {
        bindClicks()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        bindClicks()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        bindClicks()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
        : super(context, attrs, defStyleAttr, defStyleRes) {
        bindClicks()
    }

    private fun bindClicks() {
        binding.buttonClose.clicks().throttleSec(500L)
            .subscribe { callback?.close() }
        binding.root.clicks().throttleSec(500L)
            .subscribe { callback?.goToNotice() }

        // This is set once when the view is built, from the context's string resource run through
        // applyHighlight, and is not refreshed afterwards.
        binding.description.text =
            this.context.getString(BikeStringIds.bike_parking_zone_benefit_complete).applyHighlight(context)
    }

    interface Callback {
        fun close()
        fun goToNotice()
    }
}
