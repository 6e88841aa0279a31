/*
 * Binds the safe-message card of the driving screen. bind finds the business group, route,
 * estimated time and notice views plus the send button by id. The wrapper views are kept
 * separately from their texts so each row can be shown or hidden as a whole.
 */
package com.kakao.wheel.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/** Holds the views of layout wheel_riding_safe_message: the ride's route, times, notice and the send button. */
class WheelRidingSafeMessageBinding private constructor(
    private val rootView: View,
    val bizGroupWrapper: View,
    val bizGroup: TextView,
    val startLocation: TextView,
    val endLocation: TextView,
    val estimatedTimeWrapper: View,
    val estimatedTime: TextView,
    val informMessage: TextView,
    val btnSendInfo: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): WheelRidingSafeMessageBinding {
            val root = inflater.inflate(R.layout.wheel_riding_safe_message, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The lookups run in constructor order, and the first missing id throws
         * NullPointerException through !!.
         */
        fun bind(rootView: View) = WheelRidingSafeMessageBinding(
            rootView,
            rootView.findViewById<View>(R.id.biz_group_wrapper)!!,
            rootView.findViewById<TextView>(R.id.biz_group)!!,
            rootView.findViewById<TextView>(R.id.start_location)!!,
            rootView.findViewById<TextView>(R.id.end_location)!!,
            rootView.findViewById<View>(R.id.estimated_time_wrapper)!!,
            rootView.findViewById<TextView>(R.id.estimated_time)!!,
            rootView.findViewById<TextView>(R.id.inform_message)!!,
            rootView.findViewById<View>(R.id.btn_send_info)!!,
        )
    }
}
