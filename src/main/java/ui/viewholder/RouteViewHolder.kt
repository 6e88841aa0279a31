/*
 * Shows a route row with pick-up and drop-off names above a nested list of info entries. One
 * InfoAdapter is created per holder and attached to the inner list in init, together with a
 * spacing decoration. Each bind then submits the item's data to that same adapter, replacing the
 * entries shown for the previous item.
 */
package ui.viewholder

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding4.OperationBookingInfoBinding
import app.keyboard.dpToPx
import app.operation.BookingInfoVo
import app.report.model.InfoAdapter

class RouteViewHolder(
    private val binding: OperationBookingInfoBinding
) : BaseViewHolder<BookingInfoVo>(binding.root) {

    private val adapter = InfoAdapter()

    init {
        with(binding.infoList) {
            adapter = this@RouteViewHolder.adapter
            // 8dp spacing below every item except the last one
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // No spacing is added while the inner list has no adapter. With three entries,
                    // positions 0 and 1 get the bottom inset and position 2 gets none.
                    parent.adapter?.let {
                        if (parent.getChildAdapterPosition(view) != it.itemCount - 1) {
                            outRect.set(0, 0, 0, context.dpToPx(8))
                        }
                    }
                }
            })
        }
    }

    override fun bind(item: BookingInfoVo) {
        adapter.submitList(item.data)
        binding.pickUp.text = item.pickUpName
        binding.dropOff.text = item.dropOffName
    }

    companion object {
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): RouteViewHolder {
            return RouteViewHolder(OperationBookingInfoBinding.inflate(layoutInflater, parent, false))
        }
    }

}
