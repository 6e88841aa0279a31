/*
 * Shows location shortcuts as list rows, each with the location's name and, when it has an image
 * URL, an icon loaded with Coil; a tap reports the location and its adapter position to the given
 * callback. Rows are diffed by whole-object equality. Each view holder gets its click listener
 * once, when created, and looks up its item only when tapped, so the listener stays correct after
 * the holder is rebound to other locations.
 */
package Gc

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.dispose
import coil.request.ImageRequest
import coil.size.Scale
import app.databinding4.MapLocationShortcutBinding
import com.kakao.logistics.app.model.Location
import com.kakao.logistics.app.ui.util.setThrottledOnClickListener
import com.kakao.logistics.app.ui.util.setupAccessibility

class LocationShortcutAdapter(private val onLocationShortcutClick: (Location, Int) -> Unit) :
    ListAdapter<Location, LocationShortcutAdapter.LocationViewHolder>(object : DiffUtil.ItemCallback<Location>() {
        /**
         * Both checks use equals, so a location whose data changes counts as a different item and
         * is removed and re-inserted rather than updated in place.
         */
        override fun areItemsTheSame(oldItem: Location, newItem: Location) = oldItem == newItem
        override fun areContentsTheSame(oldItem: Location, newItem: Location) = oldItem == newItem
    }) {

    class LocationViewHolder(private val binding: MapLocationShortcutBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs on every rebind of a reused holder, so every view property set here must be reset
         * for each item.
         */
        fun bindTo(item: Location) {
            binding.title.text = item.name

            binding.location.run {
                // A load still pending from an earlier bind is cancelled and its icon hidden, so a
                // reused row never shows another location's icon. The icon is only loaded and shown
                // when the location has an image.
                dispose()
                isVisible = false
                item.imageUrl?.let {
                    // The request targets this image view, so the dispose() call on the next bind
                    // can cancel it.
                    Coil.imageLoader(context).enqueue(
                        ImageRequest.Builder(context).data(it).target(this)
                            .scale(Scale.FIT).build(),
                    )
                    // The icon becomes visible once the request is queued, before the image has
                    // finished loading.
                    isVisible = true
                }
            }
        }
    }

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
        val binding = MapLocationShortcutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LocationViewHolder(binding).also { holder ->
            binding.container.setThrottledOnClickListener {
                // The position is read at tap time because the holder may have moved or been
                // rebound since creation; NO_POSITION means the row is being removed or the list
                // changed and is not laid out yet, so the tap is dropped.
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onLocationShortcutClick(getItem(position), position)
                }
            }
            // Announce the shortcut as a button to accessibility services.
            binding.container.setupAccessibility { setClassName(Button::class.java.name) }
        }
    }
}
