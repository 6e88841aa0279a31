/*
 * Inflates the history fragment's layout into the given parent and keeps the RecyclerView that
 * holds the history pages.
 */
package app.bike.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R

/**
 * Views of bike_old_history_fragment.
 */
class HistoryFragmentBinding private constructor(
    val root: View,
    val rcvHistoryPage: RecyclerView
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HistoryFragmentBinding {
            // When attachToParent is true, LayoutInflater.inflate returns parent rather than the
            // inflated layout, so root and the lookup below both refer to parent.
            val root = inflater.inflate(R.layout.bike_old_history_fragment, parent, attachToParent)
            return HistoryFragmentBinding(root, root.findViewById<View>(R.id.rcv_history_page) as RecyclerView)
        }
    }
}
