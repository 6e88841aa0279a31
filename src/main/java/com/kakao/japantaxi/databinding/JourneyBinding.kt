package com.kakao.japantaxi.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.kakao.japantaxi.presentation.journey.JourneyViewModel
import com.kakao.taxi.R

/**
 * The binding of japantaxi_activity_journey: the map of the ride, the fare panel (the estimated
 * fare with its currency sign, the call fee and its guide) and the button that calls the taxi.
 */
class JourneyBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    val estimatedBackground: View = root.requireViewById(R.id.estimated_background)
    val estimatedFareRange: TextView = root.requireViewById(R.id.estimated_fare_range)
    val estimatedFareCurrency: TextView = root.requireViewById(R.id.estimated_fare_currency)
    private val call: View = root.requireViewById(R.id.call)

    var vm: JourneyViewModel? = null
        set(value) {
            field = value
            if (value == null) return
            call.setOnClickListener { value.call() }
        }
}
