/*
 * Watches scrolling of the car list and uses the first fully visible row to decide two things:
 * whether the divider above the list shows, and whether the view model dismisses its tooltip.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kakao.rentcar.databinding.RentcarFragmentPrebookingSelectCarBinding
import app.rx.visible

class ListScrollListener(private val binding: RentcarFragmentPrebookingSelectCarBinding, private val fragment: SelectCarFragment) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // A layout manager that is not linear makes this null, and the scroll then changes
        // nothing.
        val layoutManager = (binding.listCar.layoutManager as? LinearLayoutManager)
        if (layoutManager != null) {
            val firstItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            fragment.binding.dividerRecyclerView.visible(firstItemPosition > 0, true)
            // When no row is fully visible, the position is -1: the divider hides, but the tooltip
            // is still dismissed, because only position 0 keeps it.
            if (firstItemPosition != 0)
                fragment.viewModel.dismissToolTip()
        }
    }
}
