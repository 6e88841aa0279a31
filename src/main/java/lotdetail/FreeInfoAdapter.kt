/*
 * Shows a list of free parking infos in a RecyclerView, one row per info with its place, condition
 * and free time. submitList diffs each new list against the old one using DIFF, and only rows that
 * changed are bound again.
 */
package lotdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.parking.data.model.FreeParkingInfo
import com.kakao.taxi.R

/** The free parking infos of the lot screen: the place, its condition and the free time. */
class FreeInfoAdapter : ListAdapter<FreeParkingInfo, FreeInfoAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.parking_lot_free_info_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = getItem(position)
        holder.place.text = info.placeNameFull
        holder.condition.text = info.condition
        holder.freeParking.text = info.freeParking
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a row layout that lacks one of these ids throw a NullPointerException when
         * the holder is created, not when a row is bound.
         */
        val place: TextView = view.findViewById<TextView>(R.id.free_info_place)!!
        val condition: TextView = view.findViewById<TextView>(R.id.free_info_condition)!!
        val freeParking: TextView = view.findViewById<TextView>(R.id.free_info_free_parking)!!
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<FreeParkingInfo>() {
            // Rows are matched by full place name, so two infos with the same name count as one
            // item for moves and animations; a matched row is bound again only when equals finds a
            // difference.
            override fun areItemsTheSame(oldItem: FreeParkingInfo, newItem: FreeParkingInfo) =
                oldItem.placeNameFull == newItem.placeNameFull
            override fun areContentsTheSame(oldItem: FreeParkingInfo, newItem: FreeParkingInfo) = oldItem == newItem
        }
    }
}
