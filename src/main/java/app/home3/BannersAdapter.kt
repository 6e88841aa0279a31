/*
 * Feeds promotional banners to a RecyclerView and can repeat them so the list seems endless. Each
 * adapter position is mapped back to a list index by getRealPosition. That index is handed to the
 * holder, which loads the image with Coil, wires the click callback and builds an accessibility
 * description. Assigning banners triggers a redraw: a full notifyDataSetChanged when infinite
 * scroll is on, otherwise it goes through diffObservable.
 */
package app.home3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.HomeMainProductItemBannerBinding
import app.home.promotion.HomeProductionItemBanner
import app.rx.diffObservable
import app.ui.util.setThrottledOnClickListener
import coil.imageLoader
import coil.request.ImageRequest
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

/**
 * onItemClickListener receives the banner together with its real list index, not the adapter
 * position.
 */
internal class BannersAdapter(
    private val onItemClickListener: (HomeProductionItemBanner, Int) -> Unit,
    private val useInfiniteScroll: Boolean = true,
) : RecyclerView.Adapter<BannersAdapter.BannerViewHolder>() {

    // With infinite scroll the count repeats the list up to 1000 times, so list-sized change
    // notices would not match it; the whole set is redrawn instead.
    var banners: List<HomeProductionItemBanner> by run<ReadWriteProperty<BannersAdapter, List<HomeProductionItemBanner>>> {
        if (useInfiniteScroll) {
            Delegates.observable(emptyList()) { _, _, _ -> notifyDataSetChanged() }
        } else diffObservable(emptyList())
    }

    // 순환 스크롤 Case이면 배너 수의 1,000배를 리턴한다.
    override fun getItemCount(): Int = if (banners.isNotEmpty() && banners.size > 1 && useInfiniteScroll) {
        // With 3 banners this reports 3000 items, while a single banner is never repeated because
        // the size must exceed 1.
        banners.size * 1000
    } else banners.size

    /**
     * Wraps an adapter position back into the list, so with 3 banners position 1000 maps to 1000 %
     * 3 = 1. Without infinite scroll the position is already below the size, so the value is
     * unchanged.
     */
    fun getRealPosition(position: Int): Int {
        return position % banners.size
    }

    override fun onBindViewHolder(
        holder: BannerViewHolder,
        position: Int,
    ) {
        // The empty check has to come first because getRealPosition divides by banners.size.
        if (banners.isNotEmpty()) {
            val realPosition = getRealPosition(position)
            banners.getOrNull(realPosition)?.let {
                holder.bind(it, realPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = HomeMainProductItemBannerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return BannerViewHolder(binding)
    }

    inner class BannerViewHolder(
        private val binding: HomeMainProductItemBannerBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HomeProductionItemBanner, position: Int) {
            binding.run {
                // Only a non-empty URL starts a Coil request, and that request targets the banner
                // ImageView.
                if (item.imageUrl.isNotEmpty()) {
                    with(binding.imageBanner) {
                        val url = item.imageUrl
                        context.imageLoader.enqueue(
                            request = ImageRequest.Builder(context)
                                .data(url)
                                .target(this)
                                .build()
                        )
                    }
                }

                // The listener is set again on every bind, so a recycled holder reports the banner
                // it currently shows.
                root.setThrottledOnClickListener {
                    onItemClickListener(item, position)
                }

                // A blank title or subtitle is dropped and the rest are joined with ", ". For
                // example, title "Sale" with a blank subtitle gives "Sale".
                root.contentDescription = listOf(
                    item.title,
                    item.subTitle
                ).filter { it.isNotBlank() }.joinToString()
            }
        }
    }
}
