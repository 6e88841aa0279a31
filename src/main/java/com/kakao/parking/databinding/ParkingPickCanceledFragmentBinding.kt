/*
 * Inflates the canceled-pick screen and exposes its toolbar, title, description, report and home
 * buttons. Texts and click handling are left to the holder, as nothing is set on them here.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/** Binds parking_pick_canceled_fragment: toolbar, title, description, report and home buttons. */
class ParkingPickCanceledFragmentBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val title: TextView,
    val description: TextView,
    val report: Button,
    val home: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ParkingPickCanceledFragmentBinding {
            val root = inflater.inflate(R.layout.parking_pick_canceled_fragment, parent, false)
            // When attachToParent is true, the root is added at the end of parent's children; with
            // a null parent the flag does nothing and the caller must add getRoot() itself.
            if (attachToParent) parent?.addView(root)
            return ParkingPickCanceledFragmentBinding(
                root,
                root.findViewById<Toolbar>(R.id.pickCanceledToolbar)!!,
                root.findViewById<TextView>(R.id.pickCanceledTitle)!!,
                root.findViewById<TextView>(R.id.pickCanceledDescription)!!,
                root.findViewById<Button>(R.id.pickCanceledReport)!!,
                root.findViewById<Button>(R.id.pickCanceledHome)!!,
            )
        }
    }
}
