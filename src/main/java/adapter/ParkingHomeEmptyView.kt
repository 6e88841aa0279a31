/*
 * An adapter of zero or one row, switched by setVisible, whose row shows the empty-result text and
 * sends taps to viewModel.onClickFilterItem.
 */
package adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R
import viewmodel.ParkingHomeViewModel

/**
 * The row the parking home's list shows when no lot was found: it says so, and a tap on it opens
 * the filter to widen the search.
 */
class ParkingHomeEmptyView(private val viewModel: ParkingHomeViewModel) : RecyclerView.Adapter<ParkingHomeEmptyView.EmptyHolder>() {

    private var visible = false

    fun setVisible(visible: Boolean) {
        // Repeating the current value returns early, so insert and remove notices are sent only on
        // a real change and agree with getItemCount.
        if (this.visible == visible) return
        this.visible = visible
        // The flag changes before the notice, so getItemCount already gives the new count when
        // RecyclerView asks.
        if (visible) notifyItemInserted(0) else notifyItemRemoved(0)
    }

    override fun getItemCount(): Int = if (visible) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmptyHolder {
        // 24dp in pixels on every side.
        val padding = (24 * parent.resources.displayMetrics.density).toInt()
        val view = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT,
            )
        }
        return EmptyHolder(view)
    }

    override fun onBindViewHolder(holder: EmptyHolder, position: Int) {
        holder.view.setText(R.string.parking_home_filter_empty_title)
        holder.view.setOnClickListener { viewModel.onClickFilterItem() }
    }

    class EmptyHolder(val view: TextView) : RecyclerView.ViewHolder(view)
}
