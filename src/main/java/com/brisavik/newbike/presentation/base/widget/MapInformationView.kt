/*
 * Shows a location's title and subtitle in an inflated layout and forwards taps on its set button
 * to a registered SetDestinationListener. Every constructor makes the same click subscription,
 * passed through throttleSec(500L), so forwarding works however the view is created. The listener
 * may be attached at any time afterwards, because it is read only when a tap arrives.
 */
package com.brisavik.newbike.presentation.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.brisavik.newbike.domain.model.LocationInformation
import app.binding4.ReportMapInformationBinding
import app.rx.throttleSec
import com.jakewharton.rxbinding4.view.clicks

class MapInformationView : ConstraintLayout {
    /**
     * Inflated with attachToRoot true as a property initializer, which runs after the super call
     * and before any constructor body, so each body can already subscribe to buttonSet.
     */
    private val binding =
        ReportMapInformationBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Null until setClickCallback is called; taps before then are dropped by the safe call.
     */
    private var clickCallback: SetDestinationListener? = null

    interface SetDestinationListener {
        fun onSetDestinationButtonClicked()
    }

    constructor(context: Context) : super(context) {
        binding.buttonSet.clicks()
            .throttleSec(500L)
            .subscribe {
                clickCallback?.onSetDestinationButtonClicked()
            }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding.buttonSet.clicks()
            .throttleSec(500L)
            .subscribe {
                clickCallback?.onSetDestinationButtonClicked()
            }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding.buttonSet.clicks()
            .throttleSec(500L)
            .subscribe {
                clickCallback?.onSetDestinationButtonClicked()
            }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        binding.buttonSet.clicks()
            .throttleSec(500L)
            .subscribe {
                clickCallback?.onSetDestinationButtonClicked()
            }
    }

    fun setClickCallback(callback: SetDestinationListener) {
        clickCallback = callback
    }

    /**
     * Copies title into textPoi and subtitle into textAddress; nothing else on the view changes.
     */
    fun setLocationInformation(locationInformation: LocationInformation) {
        binding.textPoi.setText(locationInformation.title)
        binding.textAddress.setText(locationInformation.subtitle)
    }
}
