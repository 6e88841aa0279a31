/*
 * Shows address search results in a RecyclerView and colors the part of each main address that
 * matches the typed query. ListAdapter diffs each submitted list, using the item id for identity
 * and full equality for content, so only changed rows rebind. Each row's select button passes its
 * item to the AddressClickListener given at construction.
 */
package app.search.place

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.ReportLocationAddressBinding
import app.location.model2.LocationAddressItem
import app.resources8.ColorResources

internal class AddressAdapter(
    private val locationAdapterListener: AddressClickListener
) : ListAdapter<LocationAddressItem, AddressAdapter.AddressViewHolder>(
    object : DiffUtil.ItemCallback<LocationAddressItem>() {
        override fun areItemsTheSame(
            oldItem: LocationAddressItem,
            newItem: LocationAddressItem
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: LocationAddressItem,
            newItem: LocationAddressItem
        ): Boolean {
            return oldItem == newItem
        }
    }
) {

    inner class AddressViewHolder(
        private val binding: ReportLocationAddressBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private fun highlightQuery(
            context: Context,
            fullText: String,
            query: String
        ): SpannableString {
            // indexOf finds only the first case-sensitive match: with query "Main" in "12 Main
            // St", start is 3 and end is 7. When the query is absent, start is -1 and no span is
            // added.
            val start = fullText.indexOf(query)
            val end = start + query.length
            return SpannableString(fullText).apply {
                val color = ContextCompat.getColor(context, ColorResources.primary1)
                if (start >= 0) {
                    setSpan(ForegroundColorSpan(color), start, end, 0)
                }
            }
        }

        fun bind(item: LocationAddressItem) {
            binding.apply {
                mainAddress.text = highlightQuery(
                    root.context,
                    item.mainAddress,
                    item.query
                )
                subAddress.text = item.subAddress
                // The listener is set again on every bind, so a recycled row always reports the
                // item it currently shows.
                btnSelectAddress.setOnClickListener {
                    locationAdapterListener.onClickAddress(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AddressViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding = ReportLocationAddressBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AddressViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: AddressViewHolder,
        position: Int
    ) {
        if (position < 0) return
        holder.bind(getItem(position))
    }
}
