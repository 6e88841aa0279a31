/*
 * Feeds event banners to a RecyclerView and can present them as a looping strip: it reports a
 * multiplied item count and maps each adapter position back into the list with a modulo. Assigning
 * `banners` redraws either the whole set or, without looping, applies diff-based updates. Each
 * holder registers its click handler once and looks the banner up in the current list when
 * clicked. Binding sets the card colour, loads the image with Coil and builds an accessibility
 * description.
 */
package app.home3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.HomeTabEventBannerBinding
import app.home.promotion.HomeTabEventBanner
import app.keyboard.setBindingAdapterPositionAwareOnclickListener
import app.resources8.ColorResources
import app.rx.diffObservable
import app.ui.util.parseColorSafely
import coil.Coil
import coil.request.ImageRequest
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

class BannerAdapter2(
    private val useInfiniteScroll: Boolean = true,
    private val onItemClickListener: (banner: HomeTabEventBanner, position: Int) -> Unit,
) : RecyclerView.Adapter<BannerAdapter2.BannerViewHolder>() {

    // With infinite scroll the count repeats the list up to 1000 times, so list-sized change
    // notices would not match it; the whole set is redrawn instead.
    var banners: List<HomeTabEventBanner> by run<ReadWriteProperty<BannerAdapter2, List<HomeTabEventBanner>>> {
        if (useInfiniteScroll) {
            Delegates.observable(emptyList()) { _, _, _ -> notifyDataSetChanged() }
        } else diffObservable(emptyList())
    }

    override fun getItemCount(): Int {
        return when {
            // Looping applies only with two or more banners, so a single banner keeps a count of
            // 1; for example, 3 banners report 3 × 1000 = 3000 positions.
            useInfiniteScroll && banners.size > 1 -> banners.size * 1000
            else -> banners.size
        }
    }

    fun getRealPosition(position: Int): Int {
        // Folds a looped position back into the list, for example position 1004 with 3 banners
        // gives 1004 % 3 = 2.
        return position % banners.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BannerViewHolder {
        val binding = HomeTabEventBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // The click callback maps the raw position to a list index but hands the listener the raw
        // adapter position, not the real index.
        return BannerViewHolder(
            binding = binding,
            onItemClick = { adapterPosition ->
                val realPosition = getRealPosition(adapterPosition)
                banners.getOrNull(realPosition)?.let { banner ->
                    onItemClickListener(banner, adapterPosition)
                }
            }
        )
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // This guard must run before getRealPosition, because a modulo by a size of 0 would throw.
        if (banners.isEmpty()) return

        val realPosition = getRealPosition(position)
        val banner = banners.getOrNull(realPosition) ?: return

        holder.bind(banner, realPosition)
    }

    inner class BannerViewHolder(
        private val binding: HomeTabEventBannerBinding,
        val onItemClick: (Int) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is set once when the holder is created, so rebinding a recycled holder
            // adds no further listeners.
            binding.root.setBindingAdapterPositionAwareOnclickListener(this) { position, _ ->
                onItemClick(position)
            }
        }

        fun bind(item: HomeTabEventBanner, position: Int) {
            with(binding) {
                // An empty colour string skips the call and leaves the card's current background
                // as it is.
                if (item.bgColor.isNotEmpty()) {
                    layoutHomeTabEventBanner.setCardBackgroundColor(
                        item.bgColor.parseColorSafely(root.context, ColorResources.primary2)
                    )
                }
                // The image loads asynchronously through Coil's shared loader into imageBanner; an
                // empty URL starts no request.
                if (item.imageUrl.isNotEmpty()) {
                    val imageLoader = Coil.imageLoader(imageBanner.context)
                    imageLoader.enqueue(
                        ImageRequest.Builder(imageBanner.context)
                            .data(item.imageUrl)
                            .target(imageBanner)
                            .build()
                    )
                }
                // 접근성 설명: 비어 있지 않은 항목만 이어 붙임
                root.contentDescription = listOf("이벤트", item.title, item.subTitle)
                    .filter { !it.isNullOrBlank() }
                    .joinToString()
            }
        }
    }
}
