/*
 * Connects the dispatching screen's toolbar and background to their view models by attaching
 * listeners and LiveData observers in property setters. Toolbar taps go to the toolbar view model.
 * The rolling view model's drawable and text colour are observed with the binding's lifecycle
 * owner, so that owner must be set before the rolling view model. The dispatching view model is
 * only held.
 */
package com.kakao.japantaxi.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.kakao.japantaxi.presentation.dispatching.DispatchingViewModel
import com.kakao.japantaxi.presentation.dispatching.RollingViewModel
import com.kakao.japantaxi.viewmodel.ToolbarViewModel
import com.kakao.taxi.R

/**
 * The binding of japantaxi_activity_dispatching: the toolbar (back, cancel), the background with
 * the rolling image or the ripple of dots, and the words over it in the colour the image asks for.
 */
class DispatchingBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    val toolbar: Toolbar = root.requireViewById(R.id.toolbar)
    val ivDispatchingBackground: ImageView = root.requireViewById(R.id.iv_dispatching_background)
    val tvDispatchingDescription: TextView = root.requireViewById(R.id.tv_dispatching_description)
    val layoutDispatchingWhiteDot: View = root.requireViewById(R.id.layout_dispatching_white_dot)

    var toolbarViewModel: ToolbarViewModel? = null
        set(value) {
            field = value
            // A null toolbar view model leaves the listeners of an earlier one in place.
            if (value == null) return
            toolbar.setOnMenuItemClickListener { value.onItemClick(it) }
            toolbar.setNavigationOnClickListener { value.onNavigationClick() }
        }

    var dispatchingViewModel: DispatchingViewModel? = null

    var rollingViewModel: RollingViewModel? = null
        set(value) {
            field = value
            val owner = lifecycleOwner
            // Without a lifecycle owner the view model is stored but never observed; setting it
            // again once the owner is set wires it.
            if (value == null || owner == null) return
            value.boundDrawable.observe(owner) { ivDispatchingBackground.setImageDrawable(it) }
            // A colour string that Color.parseColor rejects throws inside runCatching and is
            // dropped, so the text keeps its previous colour; forms such as "#RRGGBB" or
            // "#AARRGGBB" are applied.
            value.boundAttr.observe(owner) { attr ->
                runCatching { android.graphics.Color.parseColor(attr.color) }.onSuccess { tvDispatchingDescription.setTextColor(it) }
            }
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): DispatchingBinding =
            DataBindingUtil.inflate(inflater, R.layout.japantaxi_activity_dispatching, root, attachToRoot)
    }
}
