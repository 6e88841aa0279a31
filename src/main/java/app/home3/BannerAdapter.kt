/*
 * Shows promotion banners with an image and title texts, optionally as a looping carousel. With
 * useInfiniteScroll on and at least two banners, the reported item count is the list size times
 * 1000, and getRealPosition maps each adapter position back to a list index by modulo. Otherwise
 * the count is the list size. Taps report the banner with its list index, not its adapter
 * position.
 */
package app.home3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.HomeEtcBannerItemBinding
import app.rx.diffObservable
import app.ui.util.setThrottledOnClickListener
import app.home.promotion.HomeEtcBanner
import coil.Coil
import coil.request.ImageRequest
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

class BannerAdapter(
    private val onItemClickListener: (HomeEtcBanner, Int) -> Unit,
    private val useInfiniteScroll: Boolean = true
) : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {
    // With infinite scroll the count repeats the list up to 1000 times, so list-sized change
    // notices would not match it; the whole set is redrawn instead.
    var banners: List<HomeEtcBanner> by run<ReadWriteProperty<BannerAdapter, List<HomeEtcBanner>>> {
        // The explicit ReadWriteProperty type argument on run gives both branches one common
        // delegate type.
        if (useInfiniteScroll) {
            Delegates.observable(emptyList()) { _, _, _ -> notifyDataSetChanged() }
        } else diffObservable(emptyList())
    }

    fun getRealPosition(position: Int): Int {
        // This divides by the list size, so an empty list must be excluded first, as
        // onBindViewHolder does. With three banners, position 1504 maps to 1504 % 3 = 1.
        return position % banners.size
    }

    override fun getItemCount(): Int {
        return when {
            // A single banner is not repeated, so it never loops.
            banners.isNotEmpty() && banners.size > 1 && useInfiniteScroll -> banners.size * 1000
            else -> banners.size
        }
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        if (banners.isNotEmpty()) {
            val realPosition = getRealPosition(position)
            banners.getOrNull(realPosition)?.let {
                holder.bind(it, realPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = HomeEtcBannerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BannerViewHolder(view)
    }

    inner class BannerViewHolder(
        private val binding: HomeEtcBannerItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HomeEtcBanner, position: Int) {
            if (item.imageUrl.isNotEmpty()) {
                Coil.imageLoader(binding.imageKeyVisual.context).enqueue(
                    ImageRequest.Builder(binding.imageKeyVisual.context)
                        .data(item.imageUrl)
                        .target(binding.imageKeyVisual)
                        .build()
                )
            }
            // Non-breaking spaces keep the words of a banner text together.
            val replacedTitle = item.title.replace(" ", "\u00a0")
            val replacedSubTitle = item.subTitle.replace(" ", "\u00a0")

            binding.textProductItemSubTitle.text = replacedSubTitle
            binding.textProductItemTitle.text = replacedTitle
            binding.root.setThrottledOnClickListener {
                onItemClickListener.invoke(item, position)
            }
        }
    }
}
