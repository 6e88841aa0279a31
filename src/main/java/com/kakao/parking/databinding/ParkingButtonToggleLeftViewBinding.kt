/*
 * Wraps the inflated toggle layout in a ViewBinding whose root doubles as constraintToggleButton,
 * so both names refer to one view. The private constructor leaves the companion's inflate as the
 * only way in: it inflates unattached, then adds the root to parent itself when asked.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * Binds parking_button_toggle_left_view: the toggle's layout and its two labels.
 */
class ParkingButtonToggleLeftViewBinding private constructor(
    private val rootView: ConstraintLayout,
    val constraintToggleButton: ConstraintLayout,
    val textToggleLeft: TextView,
    val textToggleRight: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ParkingButtonToggleLeftViewBinding {
            // The cast throws ClassCastException if the layout's top element is not a
            // ConstraintLayout.
            val root = inflater.inflate(R.layout.parking_button_toggle_left_view, parent, false) as ConstraintLayout
            if (attachToParent) parent?.addView(root)
            return ParkingButtonToggleLeftViewBinding(
                root,
                root,
                root.findViewById<TextView>(R.id.textToggleLeft)!!,
                root.findViewById<TextView>(R.id.textToggleRight)!!,
            )
        }
    }
}
