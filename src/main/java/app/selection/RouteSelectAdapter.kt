/*
 * Shows route options as cards, each with a route label, a travel time of at least 60 and, unless
 * the item is a combination, a price rounded up to the next 100. Selection lives in
 * selectedPosition. A tap stores the card's position, restyles the attached holders through
 * setActiveItem, scrolls to the card and then reports the position to the listener set with
 * onItemClickListener. onBindViewHolder reapplies activation from selectedPosition for cards bound
 * later, and setActiveViewHolder restyles attached holders from it without scrolling. When an
 * accessibility service is enabled, each activation change also rewrites the card's spoken
 * description.
 */
package app.selection
import app.ui.util.toMoneyFormatString
import app.ui.util.toDurationStringForHoursMin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.resources3.StringResourceIds
import app.resources8.StringIds
import app.taxi.binding.TaxiRouteSelectViewholderBinding
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.viewAccessibilityDelegate
import app.ui.util.format
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiRouteSelectDetailData
import kotlin.math.ceil

/**
 * recyclerView must be the list this adapter is attached to, because holders are looked up in it
 * by adapter position.
 */
class RouteSelectAdapter(
    private val recyclerView: RecyclerView,
    private val rideItem: RideItem,
    private val isCombinationItem: Boolean = false,
    private val isWaiting: Boolean = false
) :
    ListAdapter<TaxiRouteSelectDetailData, RouteSelectAdapter.RouteViewHolder>(
        object : DiffUtil.ItemCallback<TaxiRouteSelectDetailData>() {
            override fun areItemsTheSame(
                oldItem: TaxiRouteSelectDetailData,
                newItem: TaxiRouteSelectDetailData
            ): Boolean {
                // Rows are matched by route key, so two items that share a key are treated as the
                // same row.
                return oldItem.key == newItem.key
            }

            override fun areContentsTheSame(
                oldItem: TaxiRouteSelectDetailData,
                newItem: TaxiRouteSelectDetailData
            ): Boolean {
                return oldItem == newItem
            }
        }
    ) {

    // Defaults to a no-op, so a tap before a listener is set still changes the selection.
    private var itemClickListener: (Int) -> Unit = {}
    fun onItemClickListener(listener: (Int) -> Unit) {
        itemClickListener = listener
    }

    // Starts at 0, so the first card shows as active until a tap. Setting it directly restyles
    // nothing until setActiveViewHolder runs or the card is rebound.
    var selectedPosition: Int = 0

    inner class RouteViewHolder(val binding: TaxiRouteSelectViewholderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TaxiRouteSelectDetailData, position: Int) {
            // Unknown keys fall back to the same label as RECOMMEND1.
            binding.taxiRouteSelectTitle.text = when (item.key) {
                "FREEWAY" -> TaxiPlugin.applicationContext.getString(StringResourceIds.taxi_route_select_free)
                "SHORTEST_DIST" -> TaxiPlugin.applicationContext.getString(StringResourceIds.taxi_route_select_short)
                "RECOMMEND1" -> TaxiPlugin.applicationContext.getString(StringResourceIds.taxi_route_select_recommend)
                else -> TaxiPlugin.applicationContext.getString(StringResourceIds.taxi_route_select_recommend)
            }

            // Values below 60 are raised to 60, so a time of 45 is formatted as 60.
            binding.taxiRouteSelectTime.text = (if (item.time >= 60) item.time else 60).toDurationStringForHoursMin(TaxiPlugin.applicationContext)

            if (isCombinationItem) {
                binding.taxiRouteSelectFare.visibility = View.GONE
            } else {
                val surgeRate = item.fare.surgeMultiplier
                // Below a multiplier of 1, only the part above baseFare is scaled: fare 10000,
                // baseFare 4000 and multiplier 0.8 give 6000 * 0.8 + 4000 = 8800. At 1 or above,
                // the whole fare is scaled and the toll is added here.
                val normalBaseFare =
                    if (surgeRate < 1.0) {
                        (item.fare.fare - item.fare.baseFare) * surgeRate + item.fare.baseFare
                    } else {
                        item.fare.fare * surgeRate + item.fare.toll
                    }

                // Each branch adds the toll only once. In the example above, a toll of 500 gives
                // 9300; at or above 1, the platform fee is added instead.
                val lostCallPrice = if (surgeRate < 1.0) {
                    item.fare.toll + normalBaseFare
                } else {
                    item.fare.platformFare + normalBaseFare
                }

                // While waiting, the item's consumerPrice replaces the computed total.
                val price = if (isWaiting) {
                    item.fare.consumerPrice.toDouble()
                } else {
                    lostCallPrice
                }

                // Rounded up to the next 100
                val displayedPrice = ceil(price / 100.0) * 100.0
                // For example, 9301 is shown as 9400 and 9300 stays 9300. The amount is passed to
                // the string under the key "price".
                binding.taxiRouteSelectFare.text = format(
                    StringIds.taxi_callselect_activity_price,
                    TaxiPlugin.applicationContext,
                    "price" to displayedPrice.toInt().toMoneyFormatString()
                )
            }
        }


        fun setActive(isActive: Boolean) {
            binding.taxiRouteCardview.isActivated = isActive
            binding.taxiRouteSelectTitle.isActivated = isActive
            binding.taxiRouteSelectTime.isActivated = isActive

            // Holds the root view's Context, on which the accessibility check is called.
            val accessibilityManager = binding.root.context

            if (accessibilityManager.accessibilityServiceIsEnabled()) {
                val selectedText = "선택됨"
                val unSelectedText = "선택안됨"
                if (isActive) {
                    // Only the card becoming active is announced; inactive cards just get a new
                    // description.
                    binding.root.announceForAccessibility(selectedText)
                }
                // The description reads the current title, time and fare texts, so bind must run
                // before setActive, as onBindViewHolder does. Each card is reported with the
                // button role.
                binding.root.viewAccessibilityDelegate(guideText = "${if (isActive) selectedText else unSelectedText}, ${binding.taxiRouteSelectTitle.text} ${binding.taxiRouteSelectTime.text} ${binding.taxiRouteSelectFare.text}",
                    className = Button::class.java.name)
            }

        }
    }

    private fun handleItemClick(viewHolder: RouteViewHolder, adapter: RouteSelectAdapter, view: View) {
        // Taps on a holder that has no adapter position yield NO_POSITION and are ignored.
        val absolutePosition = viewHolder.absoluteAdapterPosition
        if (absolutePosition != RecyclerView.NO_POSITION) {
            // The position is stored first so that later binds agree with it. The listener runs
            // last, after the cards already show the new state.
            adapter.selectedPosition = absolutePosition
            adapter.setActiveItem(absolutePosition)
            adapter.itemClickListener.invoke(absolutePosition)
        }
    }

    // Only holders currently attached are restyled. Cards bound later take their activation
    // from selectedPosition when they are bound.
    fun setActiveItem(position: Int) {
        // Positions that are off screen have no holder, and the type check skips them.
        for (i in 0 until itemCount) {
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(i)
            if (viewHolder is RouteViewHolder) {
                viewHolder.setActive(i == position)
            }
        }
        (recyclerView.layoutManager as? LinearLayoutManager)?.smoothScrollToPosition(
            recyclerView,
            RecyclerView.State(),
            position
        )
    }

    // Same loop as setActiveItem, but it reads selectedPosition and never scrolls.
    fun setActiveViewHolder() {
        for (i in 0 until itemCount) {
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(i)
            if (viewHolder is RouteViewHolder) {
                viewHolder.setActive(i == selectedPosition)
            }
        }
    }

    override fun onBindViewHolder(holder: RouteViewHolder, position: Int) {
        holder.bind(getItem(position), position)
        holder.setActive(position == selectedPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteViewHolder {
        // The click listener is set once per holder and reads the holder's position at tap time,
        // so a recycled holder reports the row it currently shows.
        return RouteViewHolder(
            TaxiRouteSelectViewholderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ).also { holder ->
            holder.itemView.setOnClickListener { view -> handleItemClick(holder, this, view) }
        }
    }
}
