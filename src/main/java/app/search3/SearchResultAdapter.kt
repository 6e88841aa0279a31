/*
 * Shows a list of categorized places in which tapping a row expands it into a detail panel with a
 * static map image, a marker chosen by the location target and a button whose label also depends
 * on the target. The adapter keeps the list through ListAdapter, and setData, appendData and clear
 * each reset the expanded row before submitting a new list. Expansion is tracked twice:
 * expandedPosition is an observable property, and each AdapterItem has a mutable isExpanded flag
 * that the property's afterChange flips before asking for a rebind. The view holder picks a
 * gas-station or default summary from the category, then binds the detail panel and loads the map
 * once the image view has a size.
 */
package app.search3

import android.annotation.SuppressLint
import android.app.Activity
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.SearchCategoryItemBinding
import app.keyboard.dpToPx
import app.keyboard.setBindingAdapterPositionAwareOnclickListener
import app.map.marker.getFavoriteMarkerView
import app.map.marker.getFinishMarkerView
import app.map.marker.getStartMarkerView
import app.map.marker.getStopMarkerView
import app.resources.Drawables
import app.resources8.ColorResources
import app.resources8.StringIds
import app.ui.MapImageLoader
import app.ui.util.toDistanceString
import app.ui.util.applyHighlight
import app.ui.util.colorize
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchCategory
import com.kakao.t.library.locationsearch.model.LocationTarget
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import place.search.CategorizedPlace
import place.search.Paged

class SearchResultAdapter(
    private val category: SearchCategory,
    private val target: LocationTarget,
    private val staticMapImageLoader: MapImageLoader,
    private val onClickMap: (Location) -> Unit,
    private val onClickItem: (CategorizedPlace) -> Unit,
) :
    ListAdapter<SearchResultAdapter.AdapterItem, SearchResultAdapter.ItemViewHolder>(object :
        DiffUtil.ItemCallback<AdapterItem>() {
        /**
         * Rows are matched by their place alone, so the same place with a different isExpanded
         * flag still counts as the same row.
         */
        override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
            return oldItem.data == newItem.data
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
            // Data class equality also compares isExpanded, but flags are changed in place on the
            // shared instances, so expansion changes are pushed with notifyItemChanged rather than
            // found by diffing.
            return oldItem == newItem
        }
    }) {
    // Index of the expanded row, or null when no row is expanded; every write runs
    // ExpandedPositionProperty.afterChange, which updates the row flags.
    private var expandedPosition: Int? by ExpandedPositionProperty(null, this)

    fun setData(page: Paged<CategorizedPlace>) {
        // Resetting before submitting collapses the old row while currentList still holds it, so
        // the index used in afterChange is still valid.
        setExpandedPosition(null)
        submitList(page.contents.map { AdapterItem(it) })
    }

    fun appendData(entity: Paged<CategorizedPlace>) {
        // Only an empty list is reset here; otherwise the expanded row stays expanded, because the
        // new items come after it and the old indices still hold.
        if (currentList.isEmpty()) {
            setExpandedPosition(null)
        }
        // The new list reuses the current AdapterItem objects and adds the page after them, so
        // existing flags carry over.
        submitList(currentList + entity.contents.map { AdapterItem(it) })
    }

    fun clear() {
        setExpandedPosition(null)
        submitList(emptyList())
    }

    override fun getItemCount() = currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = SearchCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding).apply {
            // A tap on the row body either moves the expansion to this row or, if this row is
            // already expanded, collapses it.
            itemView.setBindingAdapterPositionAwareOnclickListener(this) { position, _ ->
                setExpandedPosition(position)
            }
            // The map and set-as taps look up the place in currentList by the position passed to
            // the callback, not by an item captured here, because holders are reused for other
            // rows.
            binding.ivStaticMap.setBindingAdapterPositionAwareOnclickListener(this) { position, _ ->
                onClickMap(currentList[position].data.location)
            }
            binding.setAs.setBindingAdapterPositionAwareOnclickListener(this) { position, _ ->
                onClickItem((currentList[position].data))
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindCategoryItem(category, item, staticMapImageLoader, target)
    }

    // Gives the method a different JVM name so it does not clash with the setter generated for the
    // private delegated property.
    @JvmName("updateExpandedPosition")
    private fun setExpandedPosition(value: Int?) {
        expandedPosition = value
    }

    // isExpanded is a var so that afterChange can flip it on the instance that is already in
    // currentList; it also takes part in equals and copy.
    data class AdapterItem(val data: CategorizedPlace, var isExpanded: Boolean = false)

    private class ExpandedPositionProperty(initialValue: Int?, private val adapter: SearchResultAdapter) :
        ObservableProperty<Int?>(initialValue) {
        /**
         * Runs after every assignment, even when the same value is assigned again. Example: with
         * row 3 expanded, tapping row 3 gives old 3 and new 3, so row 3 is collapsed, rebound and
         * the property set to null. That nested call sees old 3 and new null, takes the else
         * branch and clears row 3 once more. Tapping row 5 instead clears row 3 and expands row 5.
         */
        override fun afterChange(property: KProperty<*>, oldValue: Int?, newValue: Int?) {
            // Selecting the already expanded position collapses it
            if (oldValue == newValue) {
                newValue?.also {
                    adapter.currentList[it].isExpanded = false
                    adapter.notifyItemChanged(it)
                    adapter.setExpandedPosition(null)
                }
            } else {
                oldValue?.also {
                    adapter.currentList[it].isExpanded = false
                    adapter.notifyItemChanged(it)
                }
                newValue?.also {
                    adapter.currentList[it].isExpanded = true
                    adapter.notifyItemChanged(it)
                }
            }
        }
    }

    // Binds one row in order: the category chooses the gas-station or default summary, then the
    // detail panel is bound from the item's flag and the target.
    class ItemViewHolder(val binding: SearchCategoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindCategoryItem(
            category: SearchCategory,
            item: AdapterItem,
            imageLoader: MapImageLoader,
            target: LocationTarget,
        ) {
            if (category.isGasStation()) {
                bindGasStation(item.data)
            } else {
                bindDefault(category, item.data)
            }
            bindDetail(item, imageLoader, target)
        }

        private fun bindDetail(
            item: AdapterItem,
            imageLoader: MapImageLoader,
            target: LocationTarget,
        ) = with(binding) {
            // When the row is expanded, the divider shows only if tags are visible, so tvTags must
            // already be set by bindGasStation or bindDefault; collapsed rows always show the
            // divider.
            llDetail.isVisible = item.isExpanded
            if (item.isExpanded) {
                expansionDivider.isVisible = tvTags.isVisible
            } else {
                expansionDivider.isVisible = true
            }

            if (item.isExpanded) {
                // The map size is taken from the image view's width, which can still be zero on a
                // fresh bind, so loading waits for a pre-draw pass.
                ivStaticMap.viewTreeObserver.addOnPreDrawListener(
                    MapPreDrawListener(
                        ivStaticMap,
                        this@ItemViewHolder,
                        imageLoader,
                        item
                    )
                )
            } else {
                // Clearing the bitmap keeps a recycled holder from still showing the previous
                // place's map when the row is collapsed.
                ivStaticMap.setImageBitmap(null)
            }

            // The marker is added only once per holder and found again by its tag, so rebinding a
            // recycled row does not stack markers; its kind comes from the target, which is the
            // same for the whole adapter.
            if (binding.rlMap.findViewWithTag<View>("marker") == null) {
                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }
                // The marker helpers take an Activity, so this cast needs the row views to be
                // inflated with an Activity context.
                val activity = root.context as Activity
                val marker = when (target) {
                    LocationTarget.ORIGIN -> getStartMarkerView(activity)
                    LocationTarget.STOP -> getStopMarkerView(activity)
                    LocationTarget.DESTINATION -> getFinishMarkerView(activity)
                    LocationTarget.FAVORITE -> getFavoriteMarkerView(activity)
                    // RETURN_ADDRESS uses the start marker, the same as ORIGIN.
                    LocationTarget.RETURN_ADDRESS -> getStartMarkerView(activity)
                }
                marker.tag = "marker"
                binding.rlMap.addView(marker, params)
            }
            // The button label follows the target; ORIGIN and RETURN_ADDRESS share the same
            // string.
            setAs.setText(
                when (target) {
                    LocationTarget.ORIGIN -> StringIds.home_search_origin
                    LocationTarget.STOP -> StringIds.base_search_stop_point
                    LocationTarget.DESTINATION -> StringIds.home_search_destination
                    LocationTarget.FAVORITE -> StringIds.base_general_set
                    LocationTarget.RETURN_ADDRESS -> StringIds.home_search_origin
                }
            )
            Unit
        }

        private fun bindGasStation(
            place: CategorizedPlace
        ) {
            val context = itemView.context

            val extras = place.extras

            val tvGasStationBrand = binding.tvGasStationBrand
            tvGasStationBrand.isVisible = true
            binding.tvGasStationBrand.text = place.extraCategoryName
            binding.tvGasStationBrand
                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        itemView.context,
                        gasStationIconFor(place.extraCategoryCode)
                    ), null, null, null
                )
            // The first part of the split becomes the name, and any remaining parts are joined
            // with " / " as the price. Example: "a, b, c" gives name "a" and price "b / c". A null
            // extras gives an empty list, which hides both views.
            val nameWithPrice = extras?.split(",[\\s]".toRegex())
                ?: listOf()
            binding.name.isVisible = nameWithPrice.isNotEmpty()
            binding.name.text = nameWithPrice.firstOrNull()
            binding.price.isVisible = nameWithPrice.size > 1
            binding.price.text = if (nameWithPrice.size > 1) {
                nameWithPrice.subList(1, nameWithPrice.size).joinToString(" / ")
            } else {
                null
            }
            // When a distance is present, it is put first in the p2 color with a trailing space;
            // without one, the address line shows only the place name.
            val distanceString =
                place.distance?.let { distance ->
                    "${distance.toDistanceString()} ".colorize(
                        ContextCompat.getColor(context, ColorResources.p2)
                    )
                } ?: ""
            binding.address.text = SpannableStringBuilder(distanceString).apply {
                append(place.name)
            }
            // Gas-station rows never show tags, so an expanded gas-station row hides the divider.
            binding.tvTags.isVisible = false
        }

        private fun bindDefault(category: SearchCategory, place: CategorizedPlace) {
            // The distance is wrapped in ** markers before the text is passed to applyHighlight.
            val distanceString = place.distance?.let {
                "**${it.toDistanceString()}** "
            } ?: ""
            val address = "$distanceString${place.address}".applyHighlight(itemView.context)
            binding.name.text = place.name
            binding.address.isVisible = address.isNotEmpty()
            binding.address.text = address
            // The gas-only views are hidden explicitly because a holder may earlier have been
            // bound as a gas-station row.
            binding.tvGasStationBrand.isGone = true
            binding.price.isGone = true
            // Categories that show extras put them in the extra line, and all other categories
            // show them as tags; at most one of the two views is visible.
            if (category.showsExtras()) {
                binding.tvTags.isVisible = false
                if (!place.extras.isNullOrEmpty()) {
                    binding.extra.isGone = false
                    binding.extra.text = place.extras
                } else {
                    binding.extra.isGone = true
                }
            } else {
                binding.extra.isGone = true
                if (!place.extras.isNullOrEmpty()) {
                    binding.tvTags.isVisible = true
                    binding.tvTags.text = place.extras
                } else {
                    binding.tvTags.isVisible = false
                }
            }
        }

        private class MapPreDrawListener(
            private val view: View,
            private val holder: ItemViewHolder,
            private val imageLoader: MapImageLoader,
            private val item: AdapterItem,
        ) :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Returns true on every pass so drawing is never cancelled, and removes itself
                // only after a pass with a nonzero size, so each listener loads the map once.
                if (view.width > 0 && view.height > 0) {
                    view.viewTreeObserver.removeOnPreDrawListener(this)
                    // The width follows the measured view, while the height is fixed at 120 dp.
                    holder.binding.ivStaticMap.let { imageView ->
                        imageLoader.load(
                            imageView,
                            item.data.location.lat,
                            item.data.location.lng,
                            imageView.width,
                            imageView.context.dpToPx(120)
                        )
                    }
                }
                return true
            }
        }

        /**
         * Several codes map to the same icon, and any code not listed falls through to the else
         * branch.
         */
        private fun gasStationIconFor(extraCategoryCode: Int): Int {
            return when (extraCategoryCode) {
                1173 -> Drawables.icon_oilbank
                2910 -> Drawables.icon_sk
                2912 -> Drawables.icon_e_1
                17262 -> Drawables.icon_save
                1348 -> Drawables.icon_gs
                1349 -> Drawables.icon_sk
                1350 -> Drawables.icon_soil
                2928 -> Drawables.icon_soil
                2929 -> Drawables.icon_oilbank
                2930 -> Drawables.icon_gs
                else -> ColorResources.transparent
            }
        }
        /**
         * GASSTATION and LPG both use the gas-station layout.
         */
        private fun SearchCategory.isGasStation() =
            this == SearchCategory.GASSTATION || this == SearchCategory.LPG

        /**
         * These are the two gas-station categories plus RESTAURANT; all other categories show
         * extras as tags.
         */
        private fun SearchCategory.showsExtras(): Boolean =
            when (this) {
                SearchCategory.GASSTATION,
                SearchCategory.LPG,
                SearchCategory.RESTAURANT,
                -> true
                else -> false
            }
    }
}
