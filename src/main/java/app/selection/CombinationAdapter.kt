/*
 * Shows a fixed row of four ride-type tiles (BLUE, VAN, DELUXE, BLACK) whose positions never
 * change. Each tile is filled from the supplied ride item of that type, and a tile with no
 * matching item is dimmed. Selection lives in two places: selectedIds, a list of id strings that
 * survives list updates, and each holder's activated flag, which taps flip. Callers register
 * listeners, then store the preselected items, then pass the item list; setCombinationRideItemList
 * prunes selectedIds to ids still present, reports them and rebinds. Binding, taps, select-all and
 * uncheck report back through itemClickListener or selectedItemListener, and BLUE is reported as
 * active whenever it is reported.
 */
package app.selection

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.resources3.DrawableRes
import app.resources3.StringResourceIds
import app.resources8.ColorResources
import app.resources8.StringIds
import app.taxi.binding.TaxiFragmentCombinationItemViewHolderBinding as TaxiFragmentCombinationItemBinding
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.viewAccessibilityDelegate
import app.util.toast
import androidx.core.content.ContextCompat
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.RideItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The RecyclerView is kept so select-all and uncheck can reach attached holders; a position with
 * no attached holder gets null from findViewHolderForAdapterPosition and is skipped.
 */
class CombinationAdapter(private val recyclerView: RecyclerView) : RecyclerView.Adapter<CombinationAdapter.ViewHolder>() {
    /**
     * The no-op defaults let every listener be invoked without a null check before a caller
     * registers one.
     */
    private object NoOpItemClickListener : (RideItem, Boolean, Boolean) -> Unit {
        override fun invoke(rideItem: RideItem, isActive: Boolean, isLastItem: Boolean) {}
    }

    private object NoOpSelectListener : (RideItem, Boolean) -> Unit {
        override fun invoke(rideItem: RideItem, isActive: Boolean) {}
    }

    private object NoOpListListener : (List<String>) -> Unit {
        override fun invoke(selectedItemIds: List<String>) {}
    }

    /**
     * Tile order; adapter positions index this list. For example, items of types [VAN, BLACK]
     * leave BLUE at position 0 and DELUXE at position 2 dimmed.
     */
    private val rideTypes = listOf("BLUE", "VAN", "DELUXE", "BLACK")

    /**
     * Items in the order supplied; the type of the last element decides which tile is treated as
     * the last item when listeners are called.
     */
    internal var rideItems: List<RideItem> = emptyList()

    private var itemClickListener: ((RideItem, Boolean, Boolean) -> Unit) = NoOpItemClickListener

    private var selectedItemListener: ((RideItem, Boolean) -> Unit) = NoOpSelectListener

    private var checkSelectedListener: ((List<String>) -> Unit) = NoOpListListener

    /**
     * Ids as strings, matched in bind against RideItem.id.toString(); the list is replaced as a
     * whole and not changed in place.
     */
    private var selectedIds = mutableListOf<String>()

    /**
     * Main-dispatcher scope, so the delayed BLUE highlight in bind changes views on the UI thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    fun onItemClickListener(listener: (RideItem, Boolean, Boolean) -> Unit) {
        this.itemClickListener = listener
    }

    fun onCheckSelectedItemListener(listener: (List<String>) -> Unit) {
        this.checkSelectedListener = listener
    }

    /**
     * Only stores the ids and does not rebind, so it must run before setCombinationRideItemList
     * for the selection to appear. For example, items with ids 7 and 9 become ["7", "9"].
     */
    fun setSelectedCombinationRideItemList(selectedCombinationList: List<RideItem>) {
        this.selectedIds = selectedCombinationList.map { it.id.toString() }.toMutableList()
    }

    fun setCombinationRideItemList(listItem: List<RideItem>) {
        // An equal list is ignored, so repeating the same content neither calls the listener nor
        // rebinds.
        if (rideItems != listItem) {
            rideItems = listItem
            val selectList: MutableList<String> = mutableListOf()

            // Keeps only stored ids that still occur in the new list. Stored ["7", "9"] with new
            // ids 7 and 12 leaves ["7"], which the listener receives before the rebind.
            rideItems.map {
                if (selectedIds.contains(it?.id.toString())) {
                    selectList.add(it?.id.toString())
                }
            }
            selectedIds = selectList

            checkSelectedListener(selectList)
            notifyDataSetChanged()
        }
    }

    /**
     * Empties the items without notifying; the next setCombinationRideItemList call then differs
     * and rebinds, unless it is also empty.
     */
    fun clearData() {
        rideItems = emptyList()
    }

    fun setSelectedItemListener(listener: (RideItem, Boolean) -> Unit) {
        this.selectedItemListener = listener
    }

    /**
     * Applies select-all to attached holders. The tile whose type matches the last supplied item
     * reports through itemClickListener and the rest through selectedItemListener. rideItems must
     * not be empty here.
     */
    fun isAllCheck(isAllCheck: Boolean) {
        (0 until itemCount).forEach { position ->
            (recyclerView.findViewHolderForAdapterPosition(position) as? ViewHolder)?.setAllCheck(isAllCheck, rideTypes[position] == rideItems[rideItems.size - 1]?.rideItemType)
        }
    }

    /**
     * Deactivates tiles bound to the given type through setOnClick, so the listener hears isActive
     * false; a BLUE tile still reports active and a dimmed tile shows a toast.
     */
    fun uncheckItem(rideItemType: String) {
        (0 until itemCount).forEach { position ->
            (recyclerView.findViewHolderForAdapterPosition(position) as? ViewHolder)?.let { holder ->
                if (holder.rideItem?.rideItemType == rideItemType) {
                    holder.setOnClick(false)
                }
            }
        }
    }

    /**
     * For a dimmed tile rideItem is null and isDisabled is true, which turns a tap into a toast.
     */
    inner class ViewHolder(private val binding: TaxiFragmentCombinationItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private var isDisabled: Boolean = false
        var rideItem: RideItem? = null

        /**
         * Non-BLUE tiles take the requested state and report isLastItem true whatever their
         * position. BLUE shows an info toast and reports active, with isLastItem true only when it
         * is the sole item.
         */
        @SuppressLint("ResourceType")
        fun setOnClick(isActive: Boolean) {
            if (isDisabled.not()) {
                rideItem?.let { rideItem ->
                    if (rideItem.rideItemType == "BLUE") {
                        if (binding.root.context.accessibilityServiceIsEnabled()) {
                            toast(TaxiPlugin.applicationContext, TaxiPlugin.applicationContext.getString(StringIds.taxi_combination_blue_text))
                        } else {
                            toast(TaxiPlugin.applicationContext, TaxiPlugin.applicationContext.getString(StringIds.taxi_combination_blue_text))
                        }
                        itemClickListener(rideItem, true, rideItems.size == 1)
                    } else {
                        binding.taxiFragmentCombinationItemName.setTextColor(ContextCompat.getColorStateList(binding.root.context, DrawableRes.taxi_combination_all_check_text_color_selector))
                        binding.root.isActivated = isActive
                        binding.taxiFragmentCombinationItemName.isActivated = isActive
                        if (binding.root.context.accessibilityServiceIsEnabled()) {
                            // The accessibility label is rebuilt on each toggle from the selected
                            // or unselected word followed by the tile name.
                            binding.root.viewAccessibilityDelegate(null, (if (isActive) "선택됨" else "선택안됨") + ", ${binding.taxiFragmentCombinationItemName.text}", Button::class.java.name, null, false)
                        }
                        itemClickListener(rideItem, isActive, true)
                    }
                }
            } else {
                // 회색 아이템 touch 이벤트 발생 시 toast 출력
                toast(TaxiPlugin.applicationContext, StringIds.taxi_combination_no_car_text)
            }
        }

        /**
         * Works like setOnClick but takes isLastItem from the caller and leaves the accessibility
         * label alone; for a dimmed tile the toast is skipped when isLastItem is true.
         */
        @SuppressLint("ResourceType")
        fun setActive(isActive: Boolean, isLastItem: Boolean = false) {
            if (isDisabled.not()) {
                rideItem?.let { rideItem ->
                    if (rideItem.rideItemType == "BLUE") {
                        if (binding.root.context.accessibilityServiceIsEnabled()) {
                            toast(TaxiPlugin.applicationContext, TaxiPlugin.applicationContext.getString(StringIds.taxi_combination_blue_text))
                        } else {
                            toast(TaxiPlugin.applicationContext, TaxiPlugin.applicationContext.getString(StringIds.taxi_combination_blue_text))
                        }
                        itemClickListener(rideItem, true, isLastItem)
                    } else {
                        binding.taxiFragmentCombinationItemName.setTextColor(ContextCompat.getColorStateList(binding.root.context, DrawableRes.taxi_combination_all_check_text_color_selector))
                        binding.root.isActivated = isActive
                        binding.taxiFragmentCombinationItemName.isActivated = isActive
                        itemClickListener(rideItem, isActive, isLastItem)
                    }
                }
            } else {
                // 회색 아이템 touch 이벤트 발생 시 toast 출력
                if (isLastItem.not()) {
                    toast(TaxiPlugin.applicationContext, StringIds.taxi_combination_no_car_text)
                }
            }
        }

        /**
         * Skips BLUE and dimmed tiles, since rideItem is null for the latter, so select-all
         * neither changes nor reports them.
         */
        @SuppressLint("ResourceType")
        fun setAllCheck(isAllCheck: Boolean, isLastItem: Boolean) {
            rideItem?.let { rideItem ->
                if (rideItem.rideItemType != "BLUE") {
                    binding.taxiFragmentCombinationItemName.setTextColor(ContextCompat.getColorStateList(binding.root.context, DrawableRes.taxi_combination_all_check_text_color_selector))
                    binding.root.isActivated = isAllCheck
                    binding.taxiFragmentCombinationItemName.isActivated = isAllCheck

                    if (isLastItem) {
                        itemClickListener(rideItem, isAllCheck, isLastItem)
                    } else {
                        selectedItemListener(rideItem, isAllCheck)
                    }

                    if (binding.root.context.accessibilityServiceIsEnabled()) {
                        binding.root.viewAccessibilityDelegate(null, (if (isAllCheck) "선택됨" else "선택안됨") + ", ${binding.taxiFragmentCombinationItemName.text}", Button::class.java.name, null, false)
                    }
                }
            }
        }

        /**
         * Sets every visual property on each bind because holders are recycled. A matched item
         * clears isDisabled and hides the dim overlay; a null item marks the tile disabled, greys
         * its name and picks a disabled icon from itemName.
         */
        @SuppressLint("ResourceType")
        fun bind(rideItem: RideItem?, itemName: String, isLastItem: Boolean) {
            if (rideItem != null) {
                this.rideItem = rideItem
                isDisabled = false

                if (rideItem.rideItemType == "BLUE") {
                    binding.root.isActivated = true
                    // The label highlight waits 2000 ms and then checks the bound type again, so a
                    // holder rebound to another type in the meantime is left alone.
                    coroutineScope.launch {
                        delay(2000)
                        if (this@ViewHolder.rideItem?.rideItemType != "BLUE") return@launch
                        binding.taxiFragmentCombinationItemName.isActivated = true
                        binding.taxiFragmentCombinationItemName.isSelected = true
                    }
                    // The last-item tile reports through itemClickListener and the others through
                    // selectedItemListener, both as active; preselected tiles below split the same
                    // way.
                    if (isLastItem) {
                        itemClickListener(rideItem, true, isLastItem)
                    } else {
                        selectedItemListener(rideItem, true)
                    }
                } else {
                    // A non-BLUE tile is shown selected only when its id string is in selectedIds;
                    // an unselected tile is not reported to any listener.
                    if (selectedIds.contains(rideItem.id.toString())) {
                        binding.root.isActivated = true
                        binding.taxiFragmentCombinationItemName.isActivated = true
                        binding.taxiFragmentCombinationItemName.isSelected = true
                        if (isLastItem) {
                            itemClickListener(rideItem, true, isLastItem)
                        } else {
                            selectedItemListener(rideItem, true)
                        }
                    } else {
                        binding.root.isActivated = false
                        binding.taxiFragmentCombinationItemName.isActivated = false
                        binding.taxiFragmentCombinationItemName.isSelected = false
                    }
                }
                binding.taxiFragmentCombinationItemName.setTextColor(ContextCompat.getColorStateList(binding.root.context, DrawableRes.taxi_combination_all_check_text_color_selector))
                binding.taxiFragmentCombinationDimmed.visibility = View.GONE
                binding.taxiFragmentCombinationItemName.text = rideItem.displayAttribute?.name
                binding.taxiFragmentCombinationItemImage.setImageResource(rideItem.combinationTaxiImage)
                if (binding.root.context.accessibilityServiceIsEnabled()) {
                    binding.root.viewAccessibilityDelegate(null, (if (binding.root.isActivated) "선택됨" else "선택안됨") + ", ${binding.taxiFragmentCombinationItemName.text}", Button::class.java.name, null, false)
                }
            } else {
                //조합 미노출 택시 설정
                this.rideItem = null
                isDisabled = true
                binding.root.isActivated = false
                binding.taxiFragmentCombinationDimmed.visibility = View.VISIBLE
                binding.taxiFragmentCombinationItemName.isActivated = false
                binding.taxiFragmentCombinationItemName.isSelected = false
                binding.taxiFragmentCombinationItemName.setTextColor(ContextCompat.getColor(binding.root.context, ColorResources.neutral4))

                // Names and icons for dimmed tiles come from the position's type string, and any
                // other string falls back to the BLUE resources.
                binding.taxiFragmentCombinationItemName.text = when (itemName) {
                    "VAN" -> binding.root.context.getString(StringIds.taxi_history_venti_tag)
                    "BLUE" -> binding.root.context.getString(StringIds.taxi_history_instant_tag)
                    "DELUXE" -> binding.root.context.getString(StringIds.taxi_kind_deluxe)
                    "BLACK" -> binding.root.context.getString(StringResourceIds.taxi_other_black)
                    else -> binding.root.context.getString(StringIds.taxi_history_instant_tag)
                }
                binding.taxiFragmentCombinationItemImage.setImageResource(
                    when (itemName) {
                        "VAN" -> DrawableRes.ic_48_taxi_venti_disable
                        "BLUE" -> DrawableRes.ic_48_taxi_blue_disable
                        "DELUXE" -> DrawableRes.ic_48_taxi_deluxe_disable
                        "BLACK" -> DrawableRes.ic_48_taxi_black_disable
                        else -> DrawableRes.ic_48_taxi_blue_disable
                    }
                )
                if (binding.root.context.accessibilityServiceIsEnabled()) {
                    binding.root.viewAccessibilityDelegate(null, "${binding.taxiFragmentCombinationItemName.text} 사용중지됨", Button::class.java.name, null, false)
                }
            }
        }
    }

    private fun onItemViewClick(viewHolder: ViewHolder, view: View) {
        // Ignores taps on a holder no longer bound to a position. The new state is the inverse of
        // the current activated flag, so each tap toggles.
        if (viewHolder.absoluteAdapterPosition == RecyclerView.NO_POSITION) return
        val isActive = !viewHolder.itemView.isActivated
        viewHolder.setOnClick(isActive)
    }

    /**
     * Always four, however many items were supplied.
     */
    override fun getItemCount(): Int = rideTypes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: TaxiFragmentCombinationItemBinding = TaxiFragmentCombinationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding).apply {
            // The click listener is set once per created holder and reads the holder's current
            // binding when tapped, so a recycled holder needs no new listener.
            itemView.setOnClickListener {
                onItemViewClick(this@apply, it)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Takes the first item of this tile's type, and null dims the tile. isLastItem is true
        // when the type matches the last supplied item, or for every tile when the list is empty;
        // for example, items [BLUE, VAN] mark only the VAN tile at position 1.
        holder.bind(rideItems.firstOrNull { rideItem -> rideItem.rideItemType == rideTypes[position] }, rideTypes[position], rideItems.isEmpty() || rideTypes[position] == rideItems.lastOrNull()?.rideItemType)
    }
}
