package com.kakao.wheel.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R
import com.kakao.wheel.presentation.viewmodel.AddCallViewModel

/** Holds the views of layout wheel_activity_forced_riding: the toolbar, the service name and the driving message. */
class ActivityForcedRidingBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val productName: TextView,
    val message: TextView,
) : ViewBinding {

    /** The owner and view model the screen hands over; the layout binds no value to them. */
    var lifecycleOwner: LifecycleOwner? = null
    var addCallVM: AddCallViewModel? = null

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityForcedRidingBinding {
            val root = inflater.inflate(R.layout.wheel_activity_forced_riding, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(rootView: View) = ActivityForcedRidingBinding(
            rootView,
            rootView.findViewById<Toolbar>(R.id.toolbar)!!,
            rootView.findViewById<TextView>(R.id.product_name)!!,
            rootView.findViewById<TextView>(R.id.message)!!,
        )
    }
}
