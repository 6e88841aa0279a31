/*
 * Finds the canceled screen's views once and wires them as view models are set. Toolbar taps go to
 * the ToolbarViewModel, and the texts and taps on the button and inquiry go to the
 * CanceledViewModel. Unlike the cancel-confirm binding, this class is concrete and has its own
 * inflate.
 */
package com.kakao.japantaxi.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.kakao.japantaxi.presentation.canceled.CanceledViewModel
import com.kakao.japantaxi.viewmodel.BookingViewModel
import com.kakao.japantaxi.viewmodel.ToolbarViewModel
import com.kakao.taxi.R

/**
 * The binding of japantaxi_activity_canceled: the toolbar (report, close), the title, words and
 * button the screen's view model holds, and the link to the inquiry.
 */
class CanceledBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    val toolbar: Toolbar = root.requireViewById(R.id.toolbar)
    val title: TextView = root.requireViewById(R.id.title)
    val content: TextView = root.requireViewById(R.id.content)
    val button: Button = root.requireViewById(R.id.button)
    val inquiry: View = root.requireViewById(R.id.inquiry)

    /**
     * Only stored; nothing here observes it or listens to it.
     */
    var bookingViewModel: BookingViewModel? = null

    var toolbarViewModel: ToolbarViewModel? = null
        set(value) {
            field = value
            if (value == null) return
            toolbar.setOnMenuItemClickListener { value.onItemClick(it) }
            toolbar.setNavigationOnClickListener { value.onNavigationClick() }
        }

    var canceledViewModel: CanceledViewModel? = null
        set(value) {
            field = value
            // Observing needs the lifecycleOwner, so the owner must be set before this model.
            // Without an owner the setter keeps the model but neither observes it nor wires the
            // buttons.
            val owner = lifecycleOwner
            if (value == null || owner == null) return
            // Each LiveData delivers its current value and later changes while the owner is at
            // least started, so the texts follow the model.
            value.title.observe(owner) { title.text = it }
            value.content.observe(owner) { content.text = it }
            value.button.observe(owner) { button.text = it }
            button.setOnClickListener { value.onConfirm() }
            inquiry.setOnClickListener { value.onInquiry() }
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): CanceledBinding =
            DataBindingUtil.inflate(inflater, R.layout.japantaxi_activity_canceled, root, attachToRoot)
    }
}
