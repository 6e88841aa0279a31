package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding4.MapLocationShortcutBinding
import app.model3.Location2
import app.ui.util.setThrottledOnClickListener
import com.squareup.picasso.Picasso

/**
 * The shortcut places of the G_TRIP folded sheet (the airport, then recent places). A click hands
 * the place and its position in the list to onLocationShortcutClick.
 */
class ShortcutLocationAdapter(private val onLocationShortcutClick: (Location2, Int) -> Unit) :
    ListAdapter<Location2, ShortcutLocationAdapter.LocationViewHolder>(object : DiffUtil.ItemCallback<Location2>() {
        override fun areItemsTheSame(oldItem: Location2, newItem: Location2) = oldItem == newItem
        override fun areContentsTheSame(oldItem: Location2, newItem: Location2) = oldItem == newItem
    }) {

    class LocationViewHolder(private val binding: MapLocationShortcutBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindTo(item: Location2) {
            binding.title.text = item.name
            // The icon is shown only for a place that has an image.
            val imageUrl = item.imageUrl
            binding.location.isVisible = imageUrl != null
            if (imageUrl != null) {
                Picasso.get().load(imageUrl).into(binding.location)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
        val binding = MapLocationShortcutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LocationViewHolder(binding).also { holder ->
            binding.container.setThrottledOnClickListener {
                // Holders are reused, so the position is read at click time.
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onLocationShortcutClick(getItem(position), position)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }
}
