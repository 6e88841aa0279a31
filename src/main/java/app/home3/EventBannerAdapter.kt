/*
 * Shows event banners as promotion rows in a RecyclerView, each with an image, a category label, a
 * one-line title and a subtitle. Setting eventBanners either redraws everything in infinite-scroll
 * mode, or diffs the old and new lists and dispatches the changes. In infinite-scroll mode with at
 * least two banners, the count is 1000 times the list size, and each position is mapped back to a
 * list index by modulo before binding.
 */
package app.home3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.PromoItemBinding
import app.keyboard.dpToPx
import app.ui.util.setThrottledOnClickListener
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import com.kakao.t.data.model.remote.EventBanner
import kotlin.properties.Delegates

class EventBannerAdapter(
    private val useInfiniteScroll: Boolean,
    private val onItemClicked: (EventBanner) -> Unit,
) : RecyclerView.Adapter<EventBannerAdapter.EventBannerViewHolder>() {

    inner class EventBannerViewHolder(private val binding: PromoItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: EventBanner) {
            // The wide image is preferred, and image_url is used when image_url_wide is null or
            // empty.
            val imageUrl = if (item.image_url_wide.isNullOrEmpty()) {
                item.image_url
            } else {
                item.image_url_wide
            }

            val imageRequest = ImageRequest.Builder(binding.promoImage.context)
                .data(imageUrl)
                .target(binding.promoImage)
                .size(binding.root.context.dpToPx(64), binding.root.context.dpToPx(64))
                .scale(Scale.FIT)
                .build()
            Coil.imageLoader(binding.promoImage.context).enqueue(imageRequest)
            // The category wrapper is hidden when product_name is empty.
            binding.promoCategoryWrapper.isVisible = item.product_name.isNotEmpty()

            binding.promoCategory.text = item.product_name
            // Both the literal backslash-n sequence and real line breaks become spaces, so "A\nB"
            // is shown as "A B" on one line.
            binding.promoTitle.text = item.title_wide.replace("\\n", "\n").replace("\n", " ")
            binding.promoSubtitle.text = item.sub_title
            binding.root.setThrottledOnClickListener {
                onItemClicked.invoke(item)
            }

            // The spoken description starts with the fixed 광고 label, then adds title and sub_title
            // after commas when they are not blank, for example "광고, T, S". It reads title, not
            // the title_wide shown on screen.
            val contentDescriptionText = buildString {
                append("광고")
                if (item.title.isNotBlank()) {
                    append(", ${item.title}")
                }
                if (item.sub_title.isNotBlank()) {
                    append(", ${item.sub_title}")
                }
            }
            binding.root.contentDescription = contentDescriptionText
        }
    }

    var eventBanners: List<EventBanner> by Delegates.observable(emptyList()) { _, oldList, newList ->
        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return oldList.size
            }

            override fun getNewListSize(): Int {
                return newList.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Both checks compare by equality, so an edited banner is reported as removed and
                // reinserted, not changed in place.
                return oldList[oldItemPosition] == newList[newItemPosition]
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition] == newList[newItemPosition]
            }
        }
        if (useInfiniteScroll) {
            // The item count repeats the list up to 1000 times, so list-sized change notices would
            // not match it; the whole set is redrawn instead.
            notifyDataSetChanged()
        } else {
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            diffResult.dispatchUpdatesTo(this)
        }
    }

    private fun getRealPosition(position: Int): Int {
        // This divides by the list size, so it runs only after onBindViewHolder's isNotEmpty
        // check. With four banners, position 2001 maps to 2001 % 4 = 1.
        return position % eventBanners.size
    }

    override fun onBindViewHolder(holder: EventBannerViewHolder, position: Int) {
        if (eventBanners.isNotEmpty()) {
            val realPosition = getRealPosition(position)
            holder.bind(eventBanners[realPosition])
        }
    }

    override fun getItemCount(): Int {
        return if (useInfiniteScroll && eventBanners.size > 1) {
            eventBanners.size * 1000
        } else {
            eventBanners.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventBannerViewHolder {
        val binding = PromoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return EventBannerViewHolder(binding)
    }
}
