/*
 * Inflates the history fragment's layout and keeps its root, its list and its empty-state text as
 * plain properties. Unlike the neighbouring bindings it does not implement ViewBinding, so root is
 * a public property rather than getRoot.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R

/**
 * Binds parking_history_fragment: the history list and the text shown while it is empty.
 */
class ParkingHistoryFragmentBinding private constructor(
    val root: View,
    val rcvHistoryPage: RecyclerView,
    val listEmpty: TextView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ParkingHistoryFragmentBinding {
            val root = inflater.inflate(R.layout.parking_history_fragment, parent, false)
            // Inflating against parent with false still gives root its layout params. addView then
            // attaches it with them, and a null parent skips the attach.
            if (attachToParent) parent?.addView(root)
            return ParkingHistoryFragmentBinding(
                root = root,
                rcvHistoryPage = root.findViewById<RecyclerView>(R.id.rcv_history_page)!!,
                listEmpty = root.findViewById<TextView>(R.id.list_empty)!!,
            )
        }
    }
}
