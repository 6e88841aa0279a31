/*
 * updateList turns the optional banner and the cards into Item values, banner first, and submits
 * them. The view type picks a banner holder or a card holder, both built in code. A card row holds
 * a title, a description and two links whose visibility, text and clicks are set again on every
 * bind. The diff matches cards by product id. isSubResult is fixed for the adapter's life and
 * hides the via-point link.
 */
package adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.location.model.BelveRoLocation
import app.ride.RideProduct
import app.ride.TransportMode
import model.WeatherBanner

/**
 * The list of the integrated search result screen: the weather banner first when there is one,
 * then one row per product card. A train, intercity bus or flight card also offers its other
 * departures and, outside the via-point screen, a search to its departure station.
 */
class ResultAdapter(
    private val isSubResult: Boolean,
    private val onResultCardClicked: (RideProduct) -> Unit,
    private val onOtherDepartureClicked: (RideProduct.PublicTransport) -> Unit,
    private val onViaPointClicked: (BelveRoLocation) -> Unit,
    private val onPersonalizedBannerClicked: (WeatherBanner) -> Unit,
) : ListAdapter<ResultAdapter.Item, RecyclerView.ViewHolder>(DIFF) {

    /**
     * Sealed, so the view-type and bind when expressions cover exactly these two kinds.
     */
    sealed class Item {
        data class Banner(val banner: WeatherBanner) : Item()
        data class Card(val card: RideProduct) : Item()
    }

    /**
     * Replaces the list; onCommitted runs once the new list is shown.
     */
    fun updateList(resultCards: List<RideProduct>, weatherBanner: WeatherBanner? = null, onCommitted: () -> Unit = {}) {
        // A banner and three cards give four items with the banner at position 0; without a banner
        // the first card is at 0.
        val items = buildList {
            weatherBanner?.let { add(Item.Banner(it)) }
            resultCards.forEach { add(Item.Card(it)) }
        }
        // The list is new on every call, so a diff always runs; if another updateList starts
        // before it finishes, the earlier result is dropped and its onCommitted does not run.
        submitList(items) { onCommitted() }
    }

    /**
     * The casts in onBindViewHolder rely on this pairing of view type with item kind.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is Item.Banner -> TYPE_BANNER
            is Item.Card -> TYPE_CARD
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        return if (viewType == TYPE_BANNER) {
            BannerViewHolder(TextView(context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(padding, padding, padding, padding)
            })
        } else {
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(padding, padding, padding, padding)
            }
            // The four texts are added in this order and stack vertically.
            CardViewHolder(row, TextView(context), TextView(context), TextView(context), TextView(context)).also {
                row.addView(it.title)
                row.addView(it.description)
                row.addView(it.otherDeparture)
                row.addView(it.viaPoint)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is Item.Banner -> (holder as BannerViewHolder).bind(item.banner)
            is Item.Card -> (holder as CardViewHolder).bind(item.card)
        }
    }

    /**
     * Inner so it can reach the constructor callbacks.
     */
    private inner class BannerViewHolder(private val text: TextView) : RecyclerView.ViewHolder(text) {
        fun bind(banner: WeatherBanner) {
            text.text = banner.title
            text.setOnClickListener { onPersonalizedBannerClicked(banner) }
        }
    }

    private inner class CardViewHolder(
        root: LinearLayout,
        val title: TextView,
        val description: TextView,
        val otherDeparture: TextView,
        val viaPoint: TextView,
    ) : RecyclerView.ViewHolder(root) {
        fun bind(card: RideProduct) {
            title.text = card.displayName
            // fareDesc "A" with a blank cardDesc gives "A" alone, with no dangling separator.
            description.text = listOfNotNull(card.fareDesc, card.cardDesc).filter { it.isNotBlank() }.joinToString(" · ")
            // Screen readers read the name and the description as one phrase, e.g. "Name. A".
            itemView.contentDescription = "${card.displayName}. ${description.text}"
            itemView.setOnClickListener { onResultCardClicked(card) }

            // Null for cards that are not public transport, which hides both links below.
            val transport = card as? RideProduct.PublicTransport
            // Other departures are offered only for trains and intercity buses that have them.
            val hasOtherDepartures = transport != null &&
                (transport.vehicles == TransportMode.TRAIN || transport.vehicles == TransportMode.INTERCITY_BUS) &&
                transport.otherSuggestions.isNotEmpty()
            // Reset on each bind since holders are reused across cards.
            otherDeparture.visibility = if (hasOtherDepartures) android.view.View.VISIBLE else android.view.View.GONE
            otherDeparture.gravity = Gravity.END
            otherDeparture.text = "다른 출발역 보기"
            otherDeparture.setOnClickListener { transport?.let(onOtherDepartureClicked) }

            // The departure station of the main section, reached by a short ride first. The
            // via-point screen itself offers no further via point.
            val station = transport?.sectionRoutes?.firstOrNull { it.vehicle == transport.vehicles }?.origin
            // Shown only when a section with the card's own vehicle exists and this is not the
            // via-point screen.
            viaPoint.visibility = if (station != null && !isSubResult) android.view.View.VISIBLE else android.view.View.GONE
            viaPoint.gravity = Gravity.END
            viaPoint.text = station?.let { "${it.name}까지 가는 방법" }
            viaPoint.setOnClickListener {
                // Hands over a location built from the station's lat, lng and name.
                station?.let { onViaPointClicked(BelveRoLocation(lat = it.lat, lng = it.lng, name = it.name)) }
            }
        }
    }

    companion object {
        /**
         * Banner and card view types; any two distinct values work as long as getItemViewType and
         * onCreateViewHolder agree.
         */
        private const val TYPE_BANNER = 0
        private const val TYPE_CARD = 1

        private val DIFF = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean =
                when {
                    // A card keeps its row when its fares change, updating in place; a banner
                    // matches only an equal banner.
                    oldItem is Item.Card && newItem is Item.Card -> oldItem.card.id == newItem.card.id
                    else -> oldItem == newItem
                }

            // Any difference rebinds the row.
            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
        }
    }
}
