/*
 * Looks up the seven views of the retry sheet once, in bind, and exposes them as typed properties,
 * with the root kept for getRoot.
 */
package com.kakao.wheel.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * Holds layout wheel_old_dialog_dispatching_retry: the bottom sheet that recommends retrying the
 * call with another service type.
 */
class DialogDispatchingRetryBinding private constructor(
    private val rootView: View,
    val close: ImageView,
    val recommendTitle: TextView,
    val recommendMessage: TextView,
    val fareTypeIcon: ImageView,
    val fareTypeTitle: TextView,
    val fareTypeMessage: TextView,
    val retryRecommendFareTypeButton: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): DialogDispatchingRetryBinding {
            // Inflated without attaching, so the parent only supplies layout params. With
            // attachToParent true the root is added afterwards, and nothing is added if parent is
            // null.
            val root = inflater.inflate(R.layout.wheel_old_dialog_dispatching_retry, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A missing id fails at !! and throws NullPointerException, so the layout must hold all
         * seven views.
         */
        fun bind(rootView: View) = DialogDispatchingRetryBinding(
            rootView,
            rootView.findViewById<ImageView>(R.id.close)!!,
            rootView.findViewById<TextView>(R.id.recommend_title)!!,
            rootView.findViewById<TextView>(R.id.recommend_message)!!,
            rootView.findViewById<ImageView>(R.id.fare_type_icon)!!,
            rootView.findViewById<TextView>(R.id.fare_type_title)!!,
            rootView.findViewById<TextView>(R.id.fare_type_message)!!,
            rootView.findViewById<Button>(R.id.retry_recommend_fare_type_button)!!,
        )
    }
}
