/*
 * Binds FilterChip items into wrap-sized TextViews. A chip with no type shows the day and hour and
 * sends taps to viewModel.onClickFilterItem. A typed chip shows its label and sends taps to
 * toggleParkingLotType. The chip's selected flag becomes the view's selected state.
 */
package adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.parking.data.model.Day
import com.kakao.parking.domain.model.FilterResult
import com.kakao.taxi.R
import viewmodel.ParkingHomeViewModel

/**
 * The parking home's filter row: the day and hour chip opens the filter sheet, a lot type chip
 * turns its type on or off.
 */
class FilterAdapter(private val viewModel: ParkingHomeViewModel) : ListAdapter<FilterChip, FilterAdapter.ChipHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipHolder {
        // 12dp in pixels; at density 3.0 this is 36 px at the sides and 18 px at top and bottom.
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        val view = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            setPadding(padding, padding / 2, padding, padding / 2)
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT,
            )
        }
        return ChipHolder(view)
    }

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ChipHolder(private val view: TextView) : RecyclerView.ViewHolder(view) {
        fun bind(chip: FilterChip) {
            val context = view.context
            view.text = when (val type = chip.type) {
                // TOMORROW picks the tomorrow string and any other day the today string; the time
                // label and the hour follow, space separated, so hour 14 ends the text with "14".
                null -> context.getString(
                    if (chip.day == Day.TOMORROW) R.string.parking_home_filter_time_tomorrow else R.string.parking_home_filter_time_today
                ) + " " + context.getString(R.string.parking_home_filter_time) + " " + chip.hour
                else -> context.getString(type.label)
            }
            // State-list backgrounds or text colors of the view can read this flag.
            view.isSelected = chip.selected
            view.setOnClickListener {
                // The chip is captured at bind time, so the tap acts on the chip the view shows.
                when (val type = chip.type) {
                    null -> viewModel.onClickFilterItem()
                    else -> viewModel.toggleParkingLotType(type)
                }
            }
        }
    }

    companion object {
        /**
         * An expression when over the enum, so a new lot type fails to compile until it is given a
         * label here.
         */
        val FilterResult.ParkingLotType.label: Int
            get() = when (this) {
                FilterResult.ParkingLotType.FREE_PARKING -> R.string.parking_home_filter_free_parkinglot
                FilterResult.ParkingLotType.RESERVED -> R.string.parking_home_filter_type_reservation
                FilterResult.ParkingLotType.ONSITE -> R.string.parking_home_filter_type_auto
                FilterResult.ParkingLotType.PUBLIC_SERVICE -> R.string.parking_home_filter_type_public
                FilterResult.ParkingLotType.NON_MECHANICAL -> R.string.parking_home_filter_type_non_mechanical
            }

        private val DIFF = object : DiffUtil.ItemCallback<FilterChip>() {
            // Chips match by type, so flipping a chip's selection rebinds it in place; the day and
            // hour chip matches any other chip with no type.
            override fun areItemsTheSame(oldItem: FilterChip, newItem: FilterChip) = oldItem.type == newItem.type
            override fun areContentsTheSame(oldItem: FilterChip, newItem: FilterChip) = oldItem == newItem
        }
    }
}
