/*
 * Binds the guide-home tooltip layout. bind finds the close ImageView by id and throws
 * NullPointerException when it is missing.
 */
package com.kakao.wheel.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/** Holds the views of layout wheel_riding_guidehome_tooltip: the tooltip and its close button. */
class WheelRidingGuidehomeTooltipBinding private constructor(
    private val rootView: View,
    val imgBaseGuidehomeClose: ImageView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The root is inflated without attaching, then added to the parent only when
         * attachToParent is true.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): WheelRidingGuidehomeTooltipBinding {
            val root = inflater.inflate(R.layout.wheel_riding_guidehome_tooltip, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(rootView: View) = WheelRidingGuidehomeTooltipBinding(
            rootView,
            rootView.findViewById<ImageView>(R.id.img_base_guidehome_close)!!,
        )
    }
}
