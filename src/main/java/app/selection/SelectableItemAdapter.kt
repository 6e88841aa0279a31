/*
 * Lists emergency types with at most one selected at a time. A click clears every item's flag,
 * sets the clicked item to the opposite of its old flag, redraws all rows and emits the clicked
 * position. A click on the selected item therefore leaves nothing selected. The selected flags
 * live on the TaxiEmergencyTypes objects themselves. getSelectedItemName and getSelectedItemType
 * read those flags to build comma-joined strings.
 */
package app.selection

import com.jakewharton.rxrelay2.PublishRelay
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources8.ColorResources
import app.taxi.binding.TaxiEmergencyItemBinding
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.viewAccessibilityDelegate
import taxi.ratings.TaxiEmergencyTypes

class SelectableItemAdapter(

) : RecyclerView.Adapter<SelectableItemAdapter.SelectableItemViewHolder>() {
    
    /**
     * Assigning a new list redraws every row; the items are not copied, so selection flags stay on
     * the caller's objects.
     */
    var items: List<TaxiEmergencyTypes> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    
    private val selectRelay = PublishRelay.create<Int>()
    
    /**
     * Only resets flags and does not notify, so callers must redraw afterwards, as the click
     * handler does.
     */
    fun clearSelectedItem() {
        items.forEach { it.selected = false }
    }
    
    override fun getItemCount(): Int = items.size

    /**
     * Joins the descriptions of selected items with commas; with none selected it returns an empty
     * string.
     */
    fun getSelectedItemName() : String {
        val stringBuilder = StringBuilder();
        for(item in items){
             if(item.selected == true){
                stringBuilder.append(item.description).append(",");
            }
        }
        // The trailing comma is removed only when the builder holds more than one character; e.g.
        // "Fire,Injury," becomes "Fire,Injury".
        if(stringBuilder.length - 1 > 0){
            stringBuilder.deleteCharAt(stringBuilder.length - 1)
        }
        return stringBuilder.toString()
    }
    /**
     * Same joining rule as getSelectedItemName, applied to each selected item's type.
     */
    fun getSelectedItemType() : String{
        val stringBuilder = StringBuilder();
        for(item in items){
             if(item.selected == true){
                stringBuilder.append(item.type).append(",");
            }
        }
        if(stringBuilder.length - 1 > 0){
            stringBuilder.deleteCharAt(stringBuilder.length - 1)
        }
        return stringBuilder.toString()
    }

    /**
     * Emits only the clicked position, not whether it ended up selected; subscribers check the
     * item's flag for that.
     */
    fun select() = selectRelay.hide()
    
    override fun onBindViewHolder(holder: SelectableItemViewHolder, position: Int) {
        val item = items[position]
        // Clearing all flags before setting the clicked one keeps the single-selection rule; the
        // full redraw is needed because another row may have lost its selection.
        holder.bind(item, position) { pos, nextState ->
            clearSelectedItem()
            item.selected = nextState
            notifyDataSetChanged()
            selectRelay.accept(pos)
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableItemViewHolder {
        val binding = TaxiEmergencyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        
        return SelectableItemViewHolder(binding)
    }
    
    class SelectableItemViewHolder(
        private val binding: TaxiEmergencyItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        
        fun bind(item: TaxiEmergencyTypes,
                 position: Int,
                 onClick: (Int, Boolean) -> Unit) {

            if(binding.root.context.accessibilityServiceIsEnabled()){
                binding.root.viewAccessibilityDelegate(guideText = item.description,
                    className = Button::class.java.name)
            }



            with(binding) {
                title.text = item.description
                // Selected rows use the p2 colour and show the info icon; all others use neutral1
                // and hide it, so recycled views never keep a stale look.
                if(item.selected == true){
                    title.setTextColor(ContextCompat.getColor(binding.root.context, ColorResources.p2))
                    infoIcon.visibility = View.VISIBLE
                }else{
                    title.setTextColor(ContextCompat.getColor(binding.root.context, ColorResources.neutral1))
                    infoIcon.visibility = View.GONE
                }
                binding.root.setOnClickListener {
                    // An unset or unselected item becomes selected; a selected one is deselected
                    val nextState = item.selected != true
                    onClick(position, nextState)
                }
            }
        }
    }
}
