/*
 * Shows a chosen address in a tappable area and passes taps on to a registered listener. Each
 * constructor subscribes to clicks on the inflated root, throttles them with throttleSec(500L),
 * then calls the listener. setAddress fills the text from a SearchAddressResult. The listener sits
 * in a nullable field, so taps before setCallback is called are dropped.
 */
package com.brisavik.newbike.presentation.base.widget

import com.jakewharton.rxbinding4.view.clicks
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding4.ReportAddressBinding
import com.brisavik.newbike.domain.model.SearchAddressResult
import app.bike.res.BikeStringIds
import app.rx.throttleSec

/**
 * 주소 설정 영역
 */

class ReportAddressView : ConstraintLayout {

    /**
     * Property initializers run after the super call and before any constructor body, so the
     * layout is already inflated and attached when the click subscriptions below run.
     */
    private val binding = ReportAddressBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Stays null until setCallback is called, and the ?. calls below skip the tap in that case.
     */
    private var callback: AddressSetListener? = null

    constructor(context: Context) : super(context) {
        // The same subscription appears in all four constructors, so any change to the throttle or
        // the target view must be made in each of them.
        binding.root.clicks().throttleSec(500L).subscribe {
            callback?.onAddressSetClicked()
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding.root.clicks().throttleSec(500L).subscribe {
            callback?.onAddressSetClicked()
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding.root.clicks().throttleSec(500L).subscribe {
            callback?.onAddressSetClicked()
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        binding.root.clicks().throttleSec(500L).subscribe {
            callback?.onAddressSetClicked()
        }
    }

    fun setAddress(searchAddressResult: SearchAddressResult) {
        // A current-location result gets the localized label as a prefix, giving label + " : " +
        // address, while any other result shows the address alone.
        binding.text.text = if (searchAddressResult.isCurrentLocation) {
            context.getString(BikeStringIds.bike_current_location) + " : " + searchAddressResult.address
        } else {
            searchAddressResult.address
        }
    }

    /**
     * Replaces any earlier listener, because only one is kept.
     */
    fun setCallback(callback: AddressSetListener) {
        this.callback = callback
    }

    fun interface AddressSetListener {

        fun onAddressSetClicked()

    }
}
