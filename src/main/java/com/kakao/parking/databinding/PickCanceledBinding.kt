/*
 * Inflates the pick-canceled layout and looks up five of its views by id. The private constructor
 * leaves inflate as the only way to build the binding, and getRoot returns the inflated root for
 * the caller to attach.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * Binds parking_pick_canceled_activity for the failed on-site pick: the toolbar, the title, the
 * fail reason, the report link and the home button.
 */
class PickCanceledBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val tvTitle: TextView,
    val tvReason: TextView,
    val tvReport: TextView,
    val goHome: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): PickCanceledBinding {
            // With a null parent and attachToRoot false, the root comes back detached, so the
            // caller must attach getRoot() itself.
            val root = inflater.inflate(R.layout.parking_pick_canceled_activity, null, false)
            // Arguments follow the constructor order, and each !! throws if the layout lacks that
            // id.
            return PickCanceledBinding(
                root,
                root.findViewById(R.id.canceledToolbar)!!,
                root.findViewById(R.id.canceledTitle)!!,
                root.findViewById(R.id.canceledDesc)!!,
                root.findViewById(R.id.canceledReport)!!,
                root.findViewById(R.id.canceledHome)!!,
            )
        }
    }
}
