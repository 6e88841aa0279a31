/*
 * Binds CarGroupListItem rows into padded TextViews built in code. Only CarGroupViewModel rows get
 * text (maker, model and minFare) and a click listener. The diff matches those rows by car model
 * id, and a one-shot listener is posted after row 0 is bound.
 */
package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.rentcar.presentation.inbooking.selectcar.CarGroupListItem

/**
 * The car group rows of the older car selection screen. A tap on a row calls onGroupClick with
 * the row and its position. onChangeTimeClick and onClearFilter are kept for the screen's
 * change-time and clear-filter rows. The listener set by setOnFirstItemDrawListener runs once,
 * after the first row has been laid out.
 */
class CarGroupAdapter(
    private val onGroupClick: (CarGroupListItem.CarGroupViewModel, Int) -> Unit,
    private val onChangeTimeClick: () -> Unit,
    private val onClearFilter: () -> Unit
) : ListAdapter<CarGroupListItem, CarGroupAdapter.ViewHolder>(DIFF) {

    /**
     * Null when none is set or after it has run; setting it again arms another single call.
     */
    private var onFirstItemDraw: (() -> Unit)? = null

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    fun setOnFirstItemDrawListener(listener: () -> Unit) {
        onFirstItemDraw = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val textView = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is CarGroupListItem.CarGroupViewModel -> {
                val carModel = item.carModel
                holder.textView.text = "${carModel.manufacturerName} ${carModel.modelName}\n${carModel.minFare}"
                holder.textView.setOnClickListener {
                    // The position is read at tap time because rows may have moved since binding;
                    // NO_POSITION means the holder is leaving the list, and the tap is then
                    // ignored.
                    val adapterPosition = holder.bindingAdapterPosition
                    if (adapterPosition != RecyclerView.NO_POSITION) onGroupClick(item, adapterPosition)
                }
            }
        }
        // Any bind of row 0 fires this while a listener is waiting, whether it is the first bind
        // or a later rebind.
        if (position == 0) {
            onFirstItemDraw?.let { listener ->
                onFirstItemDraw = null
                // Posting defers the call to the view's message queue, after the current pass has
                // finished.
                holder.textView.post { listener() }
            }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<CarGroupListItem>() {
            override fun areItemsTheSame(oldItem: CarGroupListItem, newItem: CarGroupListItem): Boolean =
                if (oldItem is CarGroupListItem.CarGroupViewModel && newItem is CarGroupListItem.CarGroupViewModel) {
                    // Rows of the same car model update in place when their fare or names change;
                    // other kinds match only when equal.
                    oldItem.carModel.id == newItem.carModel.id
                } else {
                    oldItem == newItem
                }

            override fun areContentsTheSame(oldItem: CarGroupListItem, newItem: CarGroupListItem) = oldItem == newItem
        }
    }
}
