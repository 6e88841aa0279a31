/*
 * Each lot row is a vertical LinearLayout whose LotHolder adds four TextViews once at creation and
 * refills them on each bind. Both click listeners are set once per holder and look the lot up by
 * the holder's position at tap time, so binds never touch them. Lots match in the diff by id.
 */
package adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.parking.domain.model.RecommendParkingLot
import viewmodel.ParkingHomeViewModel

/**
 * The parking home's lots: each lot's name, its price, its walk and tags, and its free-parking
 * offer; a tap on the lot opens it, a tap on the offer opens the lot at its free-parking info.
 */
class RecommendListAdapter(
    private val viewModel: ParkingHomeViewModel,
) : ListAdapter<RecommendParkingLot, RecommendListAdapter.LotHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LotHolder {
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        val root = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT,
            )
        }
        return LotHolder(root).also { holder ->
            holder.itemView.setOnClickListener {
                // getOrNull yields null for NO_POSITION (-1) or a position past the list end, so a
                // tap on a leaving row does nothing.
                currentList.getOrNull(holder.bindingAdapterPosition)?.let(viewModel::onClickRecommendItem)
            }
            // The offer view takes its own clicks, so a tap on it opens the free-parking info and
            // does not reach the row's listener.
            holder.freeParking.setOnClickListener {
                currentList.getOrNull(holder.bindingAdapterPosition)?.let(viewModel::onClickFreeParkingInfo)
            }
        }
    }

    override fun onBindViewHolder(holder: LotHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class LotHolder(private val root: LinearLayout) : RecyclerView.ViewHolder(root) {
        /**
         * Added in declaration order, so name, price, detail and offer stack top to bottom.
         */
        private val name = TextView(root.context).also(root::addView)
        private val price = TextView(root.context).also(root::addView)
        private val detail = TextView(root.context).also(root::addView)
        val freeParking = TextView(root.context).also(root::addView)

        fun bind(lot: RecommendParkingLot) {
            name.text = lot.name
            // Empty prices are skipped as well as null ones: price "3000" with secondPrice ""
            // shows "3000"; both null shows empty text.
            price.text = listOfNotNull(lot.estimatedItemPrice?.price, lot.estimatedItemPrice?.secondPrice)
                .filter { it.isNotEmpty() }
                .joinToString(" / ")
            detail.text = listOfNotNull(lot.timeOnWalk, lot.tags, lot.features).joinToString(" · ")
            // Set on every bind because holders are reused; GONE also frees the offer's space.
            freeParking.visibility = if (lot.freeParking != null) View.VISIBLE else View.GONE
            freeParking.text = lot.freeParking?.let { "${it.placeName} ${it.discount}" }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<RecommendParkingLot>() {
            override fun areItemsTheSame(oldItem: RecommendParkingLot, newItem: RecommendParkingLot) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: RecommendParkingLot, newItem: RecommendParkingLot) = oldItem == newItem
        }
    }
}
