/*
 * Shows a filtered list of ride items as RecyclerView rows, each with an icon, a title, an
 * optional tag image loaded with Coil, tip text and a fare line. setRideItems drops hidden entries
 * and stores the rent-only flag and the combination list. onBindViewHolder passes these, with the
 * click listener, to RideItemViewHolder.bind on every bind. bind sets the row's activated state,
 * then bindItem styles each view by visibleType. For shown items that are not plain reservation
 * rows, updateFare derives the fare from multiRouteFare, the surge multiplier, the toll and the
 * platform fee.
 */
package app.selection


import android.content.Context
import android.text.TextUtils
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import layoutcontainer.ContainerViewOwner
import app.keyboard.dpToPx
import app.resources3.StringResourceIds
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.rx.diffObservable
import app.taxi.binding.CallItemBinding
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.viewAccessibilityDelegate
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener
import app.ui.util.toMoneyFormatString
import coil.ImageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import coil.target.Target
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.WrappedRideItem

/**
 * Stable ids are turned on in init, so getItemId decides which rows RecyclerView treats as the
 * same item across updates; items start empty until setRideItems or clearItem assigns them.
 */
class RideItemAdapter : RecyclerView.Adapter<RideItemAdapter.RideItemViewHolder>() {
    /**
     * Property delegate that holds the current rows; every read and write of items goes through
     * it, starting from an empty list.
     */
    private val itemsDelegate = diffObservable(listOf<WrappedRideItem>())
    private var items by itemsDelegate

    /**
     * Stored by setRideItems and passed into every bind; in rent-only mode, reservation rows show
     * a reservation fare instead of the fixed reservation label.
     */
    private var rentItemsOnly = false
    /**
     * Candidates that a combination row searches for its cheapest member; only read when an item
     * reports isCombinationItem.
     */
    private var combinationItems: List<RideItem> = emptyList()
    /**
     * Defaults to a handler that does nothing, so rows bound before setOnItemClickListener still
     * get a listener.
     */
    private var itemClickListener: (Int, RideItem) -> Unit = { _, _ -> }

    init {
        setHasStableIds(true)
    }

    /**
     * Only the rows are emptied; the rent-only flag and the combination list keep their last
     * values.
     */
    fun clearItem() {
        items = listOf()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        val item = items[position].displayRideItem
        // Uses the display item's id, and falls back to the row position when displayRideItem is
        // null; for example, a null item at position 3 gets id 3.
        return (item?.id ?: position).toLong()
    }

    /**
     * Only rows bound after this call see the new listener, since each bind captures the listener
     * current at that time.
     */
    fun setOnItemClickListener(listener: (Int, RideItem) -> Unit) {
        itemClickListener = listener
    }

    /**
     * Replaces all rows; with the defaults, a call with only rawList resets the rent flag to false
     * and the combination list to empty.
     */
    fun setRideItems(
        rawList: List<WrappedRideItem>,
        isRentItems: Boolean = false,
        combinationList: List<RideItem> = listOf()
    ) {
        // Only entries whose display item is exactly HIDDEN are dropped; entries with a null
        // displayRideItem stay and bind as rows without a click action.
        items = rawList.filter { it.displayRideItem?.visibleType != "HIDDEN" }
        rentItemsOnly = isRentItems
        combinationItems = combinationList
    }

    override fun onBindViewHolder(holder: RideItemViewHolder, position: Int) {
        // Every row receives the same adapter-wide rent flag and combination list along with its
        // possibly null display item.
        holder.bind(items[position].displayRideItem, position, rentItemsOnly, combinationItems, itemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RideItemViewHolder {
        // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
        val binding: CallItemBinding = CallItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RideItemViewHolder(binding)
    }



    /**
     * Open so it can be subclassed; it exposes itemView as containerView for ContainerViewOwner.
     */
    open class RideItemViewHolder(private val binding: CallItemBinding) : RecyclerView.ViewHolder(binding.root), ContainerViewOwner {
        override val containerView: View = itemView
        /**
         * Handle of the tag image load started by the latest bind, kept so the next bind can
         * cancel it before a recycled row shows another item.
         */
        private var tagImageRequest: Disposable? = null

        private fun CallItemBinding.bindItem(
            position: Int,
            itemView: View,
            item: RideItem?,
            isRentItems: Boolean,
            combinationList: List<RideItem>,
            itemClickListener: (Int, RideItem) -> Unit
        ) {
            // The previous load is cancelled first; otherwise its success callback could put an
            // old tag image on the row now bound to a different item.
            tagImageRequest?.dispose()
            tagImageRequest = null
            // For a null item, only the click listener is cleared here, so the other views keep
            // whatever the previous bind set.
            val item = item ?: run {
                itemWrapper.setOnClickListener(null)
                return
            }
            // position is captured at bind time, so a click reports the position the row had when
            // it was last bound.
            itemWrapper.setThrottledOnClickListener { itemClickListener(position, item) }
            taxiImageview.setImageResource(item.getTaxiImage())
            titleTextview.text = item.displayAttribute?.name
            // The title is neutral1 only for SHOW and neutral2 for every other visibleType,
            // including null.
            titleTextview.setTextColor(
                when (item.visibleType) {
                    "SHOW" -> ContextCompat.getColor(itemView.context, ColorResources.neutral1)
                    else -> ContextCompat.getColor(itemView.context, ColorResources.neutral2)
                }
            )

            val imageUrl = item.displayAttribute?.tagImage
            val enqueued = if (imageUrl != null) {
                // The request and the loader are built on the application context rather than the
                // view's context.
                val application = TaxiPlugin.applicationContext
                val request = ImageRequest.Builder(application)
                    .data(imageUrl)
                    .target(object : Target {
                        override fun onStart(placeholder: Drawable?) {
                            super.onStart(placeholder)
                        }

                        override fun onError(error: Drawable?) {
                            titleTagImageView.visibility = View.GONE
                        }

                        override fun onSuccess(result: Drawable) {
                            titleTagImageView.visibility = View.VISIBLE
                            titleTagImageView.setImageDrawable(result)
                        }

                    }).build()
                // The returned Disposable is stored in tagImageRequest so that the next bind can
                // dispose it.
                ImageLoader(application).enqueue(request).also { tagImageRequest = it } != null
            } else {
                false
            }

            // With no URL the tag view is hidden at once; with a URL it keeps its earlier
            // visibility until a target callback runs.
            if (!enqueued) {
                titleTagImageView.visibility = View.GONE
            }
            descriptionTextview.text = item.displayAttribute?.tip
            val tip = item.displayAttribute?.tip
            // A null or empty tip hides the description instead of leaving a blank line.
            descriptionTextview.visibility = if ( !(tip.isNullOrEmpty()) ) View.VISIBLE else View.GONE
            // The price starts in b1 for SHOW; updateFare may later override this with primary1
            // for discounted or highlighted fares.
            itemPrice.setTextColor(
                when (item.visibleType) {
                    "SHOW" -> ContextCompat.getColor(itemView.context, ColorResources.b1)
                    else -> ContextCompat.getColor(itemView.context, ColorResources.neutral2)
                }
            )
            // SHOW rows use 16dp price text, and every other type uses 14dp.
            itemPrice.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                when (item.visibleType) {
                    "SHOW" -> 16f
                    else -> 14f
                }
            )
            // Only DIMMED rows get a trailing arrow with 4dp padding; every other type clears
            // both, so a recycled row does not keep them.
            itemPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                when (item.visibleType) {
                    "DIMMED" -> DrawableResources.ic_16_arrow_right
                    else -> 0
                },
                0)
            itemPrice.compoundDrawablePadding =
                when (item.visibleType) {
                    "DIMMED" -> itemView.context.dpToPx(4)
                    else -> 0
                }
            // Set visible here because updateFare may have hidden it on an earlier bind of this
            // holder.
            itemPrice.visibility = View.VISIBLE
            if (item.visibleType == "SHOW") {

                // Reservation items outside rent-only mode show a fixed reservation label with an
                // arrow instead of a fare; in rent-only mode they go to updateFare, which formats
                // a reservation fare.
                if (item.isReservationItem() && !isRentItems) {
                    itemPrice.text = itemView.context.getString(StringIds.taxi_reservation_text)
                    itemPrice.setCompoundDrawablesWithIntrinsicBounds(0,0, DrawableResources.ic_16_arrow_right, 0)
                    itemPriceDescription.visibility = View.GONE
                } else {
                    updateFare(itemPrice, itemPriceDescription, item, itemView.context, isRentItems, combinationList)
                }
            } else {
                // Any visibleType other than SHOW, including DIMMED, shows the no-cars text with
                // no description.
                itemPrice.text = itemView.context.getString(StringIds.taxi_no_cars_around)
                itemPriceDescription.visibility = View.GONE
            }

            val context: Context = root.context
            // The guide text is built only while an accessibility service is on. It joins the
            // name, an optional prefix, the tip and the current itemPrice text, so it has to run
            // after the price is set. The Button class name makes the row announce as a button.
            if (context.accessibilityServiceIsEnabled()) {
                var prefix = if (item.isCombinationItem()) "Beta," else ""
                root.viewAccessibilityDelegate(
                    guideText = item.displayAttribute?.name.orEmpty() + ", " + prefix + " " + item.displayAttribute?.tip.orEmpty() + ", " + itemPrice.text,
                    className = Button::class.java.name
                )
            }
        }

        /**
         * Computes the fare shown for a SHOW item and styles the price and its description line;
         * it returns early with both views gone when there is no usable fare.
         */
        private fun updateFare(
            tvFare: TextView,
            tvDes: TextView,
            rideItem: RideItem,
            context: Context,
            isRentItems: Boolean,
            combinationItems: List<RideItem>,
        ) {
            // True for combination items; such rows show the cheapest member's fare with a
            // trailing tilde and never show the description line.
            val rentPromotion = rideItem.isCombinationItem()
            var baseFare = 0

            val multiRouteFare = rideItem.multiRouteFare
            if (multiRouteFare != null) {
                // Zero base and zero fare means there is no fare to show, except for ROBOT items,
                // which are still priced from these zeros.
                if (multiRouteFare.baseFare.base == 0 && multiRouteFare.baseFare.fare == 0
                    && rideItem.rideItemType != "ROBOT"
                ) {
                    tvFare.visibility = View.GONE
                    tvDes.visibility = View.GONE
                    return
                } else {
                    var item = rideItem
                    var multiPlatformCommissionItem = item.multiPlatformCommissionItem
                    var surgePricingItem = item.surgePricingItem
                    // Without surge data the multiplier is 1.0 and the platform fee is 0.0, so the
                    // fare is the plain route fare plus the toll.
                    var multiplier = surgePricingItem?.multiplier ?: 1.0
                    var platformFareDefault = multiPlatformCommissionItem?.platformFare?.toDouble() ?: 0.0
                    // Any demandType other than ON_DEMAND counts as an invitation, which adds the
                    // platform fee to van and black fares.
                    val invitation = rideItem.demandType != "ON_DEMAND"

                    if (rentPromotion) {
                        // A combination item shows the cheapest fare among the items it combines
                        val rideItemIds = rideItem.displayAttribute?.combination?.rideItemIds
                        // A missing id list or no matching candidate leaves item as the original
                        // rideItem and baseFare at 0.
                        val minimumItem = if (rideItemIds != null) {
                            combinationItems.filter { rideItemIds.contains(it.id) }
                                .minByOrNull { it.getAmount(true) }
                        } else {
                            null
                        }
                        if (minimumItem != null) {
                            // After this switch, the later type checks, colors and discount text
                            // all use the cheapest member rather than the combination row.
                            item = minimumItem
                            multiPlatformCommissionItem = item.multiPlatformCommissionItem
                            surgePricingItem = item.surgePricingItem
                            multiplier = surgePricingItem?.multiplier ?: 1.0
                            platformFareDefault = multiPlatformCommissionItem?.platformFare?.toDouble() ?: 0.0
                            // getAmount(true) is used as the fare directly, without the
                            // multiplier, toll or rounding applied below.
                            baseFare = item.getAmount(true)
                        }
                    } else {
                        if (item.rideItemType != "VAN" && item.rideItemType != "BLACK") {
                            var platformFare = when {
                                // Non-business SMART items never include the platform fee.
                                item.isBizItem == false && item.rideItemType == "SMART" -> 0.0
                                multiPlatformCommissionItem == null -> 0.0
                                else -> multiPlatformCommissionItem.platformFare
                            }
                            // Route fare times multiplier plus toll, truncated, then plus the
                            // platform fee; for example, fare 10000, multiplier 1.2, toll 500 and
                            // fee 1000 give 12500 + 1000 = 13500.
                            baseFare = (((multiRouteFare.baseFare.fare * multiplier) + item.toll).toInt() + platformFare).toInt()
                        } else {
                            // Below a multiplier of 1, the discount applies only to the part above
                            // the base; for example, fare 10000, base 4000, multiplier 0.5 and
                            // toll 0 give 3000 + 4000 = 7000.
                            val unroundedFare = when {
                                // With an invitation and a fee of 150, 7000 becomes 7150, which
                                // the rounding below lifts to 7200.
                                multiplier < 1.0 -> (((multiRouteFare.baseFare.fare - multiRouteFare.baseFare.base) * multiplier) + multiRouteFare.baseFare.base + item.toll).toLong()
                                else -> ((multiRouteFare.baseFare.fare * multiplier) + item.toll).toLong()
                            }
                            // Van and black fares are rounded up to the next 100
                            baseFare = (Math.ceil(
                                (unroundedFare + if (invitation) platformFareDefault.toLong() else 0L) / 100.0
                            ) * 100.0).toInt()
                        }
                    }

                    // Combination rows append a tilde to the plain price format, rent-only
                    // reservation items use the reservation fare format, and everything else uses
                    // the plain price format.
                    val text = when {
                        rentPromotion -> TextUtils.concat(
                            StringIds.taxi_callselect_activity_price.format(
                                context,
                                "price" to baseFare.toMoneyFormatString()
                            ),
                            "~"
                        )

                        isRentItems && item.isReservationItem() -> StringIds.taxi_reservation_fare_format.format(
                            context,
                            "fare" to baseFare.toMoneyFormatString()
                        )

                        else -> StringIds.taxi_callselect_activity_price.format(
                            context,
                            "price" to baseFare.toMoneyFormatString()
                        )
                    }
                    tvFare.text = text
                    if (item.rideItemType != "VAN" && item.rideItemType != "BLACK") {
                        val platformFare = multiPlatformCommissionItem?.platformFare ?: 0.0
                        val basePrice = multiPlatformCommissionItem?.basePrice ?: 0.0
                        // The description shows only for BLUE, DELUXE and business SMART, and only
                        // when the platform fee is below basePrice.
                        if (item.rideItemType == "BLUE" || item.rideItemType == "DELUXE" || (item.isBizItem == true && item.rideItemType == "SMART")) {
                            if (platformFare < basePrice) {
                                tvFare.setTextColor(ContextCompat.getColor(context, ColorResources.primary1))
                                tvDes.visibility = if (rentPromotion) View.GONE else View.VISIBLE
                                tvDes.text = when {
                                    // The text reads as free when the fee truncates to 0, and as a
                                    // base-fee discount otherwise.
                                    multiPlatformCommissionItem?.platformFare?.toInt() == 0 -> context.getString(
                                        StringIds.taxi_callselect_activity_price_sub_free
                                    )

                                    else -> {
                                        context.getString(StringIds.base_fee_discount)
                                    }
                                }
                            } else {
                                tvDes.visibility = View.GONE
                            }

                        } else {
                            tvDes.visibility = View.GONE
                        }
                    } else {
                        // Van and black show a discount rate only when the multiplier lies
                        // strictly between 0 and 1; for example, 0.75 gives (1 - 0.75) * 100 = 25.
                        if ((multiplier < 1.0) && (multiplier > 0)) {
                            tvFare.setTextColor(ContextCompat.getColor(context, ColorResources.primary1))
                            tvDes.visibility = if (rentPromotion) View.GONE else View.VISIBLE
                            tvDes.text = StringResourceIds.taxi_riding_venti_appmeter_discount.format(
                                context,
                                "rate" to ((1 - multiplier).toFloat() * 100).toInt()
                            )
                            tvDes.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    ColorResources.primary1
                                )
                            )
                        } else {
                            // Otherwise only a reservation item with no platform fee and no surge
                            // gets the highlighted fare color.
                            if (item.isReservationItem() && platformFareDefault == 0.0 && multiplier <= 1) {
                                tvFare.setTextColor(ContextCompat.getColor(context, ColorResources.primary1))
                            }
                        }
                    }
                }
            } else {
                // Items without multiRouteFare show no fare at all.
                tvFare.visibility = View.GONE
                tvDes.visibility = View.GONE
                return
            }
            // Reached only after a fare was computed; both early returns leave the fare hidden.
            tvFare.visibility = View.VISIBLE
        }

        fun bind(
            item: RideItem?,
            position: Int,
            isRentItemsOnly: Boolean,
            combinationList: List<RideItem>,
            itemClickListener: (Int, RideItem) -> Unit
        ) {
            // Activated only for SHOW items, so a null item or any other type clears the state on
            // a recycled row.
            binding.itemWrapper.isActivated = item?.visibleType == "SHOW"
            binding.bindItem(position, itemView, item, isRentItemsOnly, combinationList, itemClickListener)
        }
    }

}
