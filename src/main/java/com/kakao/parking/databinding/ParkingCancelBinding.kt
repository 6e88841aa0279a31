/*
 * Inflates the cancel screen's layout with no parent and looks up its six child views once,
 * keeping them in read-only properties for the screen to fill and wire. Because no parent is
 * given, the caller must attach the root itself. Any id missing from the layout stops construction
 * with a NullPointerException from the !! checks.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * Binds parking_pick_cancel_activity for the reserved pick's cancel screen: the toolbar, the
 * reason row and its text, the typed-reason field, the scrolling content and the cancel button.
 */
class ParkingCancelBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val svContent: ScrollView,
    val rlSelectReason: View,
    val tvSelectedReason: TextView,
    val etDetailReason: EditText,
    val btCancel: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ParkingCancelBinding {
            val root = inflater.inflate(R.layout.parking_pick_cancel_activity, null, false)
            // Arguments are positional, and each findViewById takes its type from the parameter it
            // fills. Swapping two views of different classes compiles but throws
            // ClassCastException here.
            return ParkingCancelBinding(
                root,
                root.findViewById(R.id.pickCancelToolbar)!!,
                root.findViewById(R.id.pickCancelContent)!!,
                root.findViewById(R.id.pickCancelSelectReason)!!,
                root.findViewById(R.id.pickCancelSelectedReason)!!,
                root.findViewById(R.id.pickCancelDetailReason)!!,
                root.findViewById(R.id.pickCancelButton)!!,
            )
        }
    }
}
