/*
 * Binds the payment options row. bind finds the options view by id, throwing NullPointerException
 * when it is missing, and callers attach its click listener.
 */
package com.kakao.wheel.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/** Holds the views of layout wheel_riding_option: the payment options button of the driving screen. */
class WheelRidingOptionBinding private constructor(
    private val rootView: View,
    val options: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): WheelRidingOptionBinding {
            val root = inflater.inflate(R.layout.wheel_riding_option, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(rootView: View) = WheelRidingOptionBinding(
            rootView,
            rootView.findViewById<View>(R.id.options)!!,
        )
    }
}
