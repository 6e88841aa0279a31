/*
 * Wires the fail screen's retry button and toolbar to their view models through property setters.
 * Each setter attaches click listeners that call the model it received. The fail view model is
 * only held. Because listeners capture the model passed in, replacing a model means setting it
 * again, and setting null leaves the earlier listeners active.
 */
package com.kakao.japantaxi.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.kakao.japantaxi.presentation.fail.FailViewModel
import com.kakao.japantaxi.viewmodel.BookingViewModel
import com.kakao.japantaxi.viewmodel.ToolbarViewModel
import com.kakao.taxi.R

/**
 * The binding of japantaxi_activity_fail: the toolbar with its close, and the button that calls
 * again for the same ride.
 */
class FailBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    val toolbar: Toolbar = root.requireViewById(R.id.toolbar)
    val btnRetry: View = root.requireViewById(R.id.btn_retry)

    var bookingViewModel: BookingViewModel? = null
        set(value) {
            field = value
            if (value == null) return
            // Each tap asks the booking view model to book again; nothing here stops repeated
            // taps.
            btnRetry.setOnClickListener { value.retryBooking() }
        }

    var toolbarViewModel: ToolbarViewModel? = null
        set(value) {
            field = value
            if (value == null) return
            // Both menu items and the navigation icon go to the toolbar view model.
            toolbar.setOnMenuItemClickListener { value.onItemClick(it) }
            toolbar.setNavigationOnClickListener { value.onNavigationClick() }
        }

    var failViewModel: FailViewModel? = null

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): FailBinding =
            DataBindingUtil.inflate(inflater, R.layout.japantaxi_activity_fail, root, attachToRoot)
    }
}
