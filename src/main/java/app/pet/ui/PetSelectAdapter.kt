/*
 * Shows the user's pets as a checkable list for the select sheet, ending in the add row, and keeps
 * the current selection itself. The caller fills the list with submitList and the starting
 * selection with setSelectedPetsList. Each tap on a pet changes the selection, redraws that row
 * and reports a copy of the selection to the item listener. The add row hands the shown pets,
 * without itself, to the add listener.
 */
package app.pet.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.pet.PetsList
import app.taxi.binding.PetSelectAddViewHolderBinding
import app.taxi.binding.PetSelectViewHolderBinding
import com.kakao.taxi.R

/**
 * The pets of the select sheet with a check each, then the trailing "add" item (id -1, view type
 * 1) whose flag tells whether more pets may be added (else the maximum note shows).
 */
class PetSelectAdapter : ListAdapter<PetsList, RecyclerView.ViewHolder>(PetDiff) {

    /**
     * The selection is kept apart from the shown list and matched by id, so a refreshed item with
     * the same id stays checked.
     */
    private val selected = ArrayList<PetsList>()
    private var itemClickListener: (selectedPetsList: List<PetsList>, isShowSelected: Boolean) -> Unit = { _, _ -> }
    private var addItemClickListener: (List<PetsList>) -> Unit = {}

    fun setSelectedPetsList(selectedPetsList: List<PetsList>) {
        // Replaces the selection without notifying the adapter, so rows show it only when they are
        // next bound.
        selected.clear()
        selected.addAll(selectedPetsList)
    }

    /**
     * Called with the new selection after each tap, or with isShowSelected when the tap would
     * select more than [MAX_SELECTED] pets (the selection is then unchanged).
     */
    fun onItemClickListener(listener: (selectedPetsList: List<PetsList>, isShowSelected: Boolean) -> Unit) {
        itemClickListener = listener
    }

    fun onAddItemClickListener(listener: (List<PetsList>) -> Unit) {
        addItemClickListener = listener
    }

    /**
     * The item's own viewType picks the holder: 1 for the add row, 0 for pets.
     */
    override fun getItemViewType(position: Int) = getItem(position).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_ADD) {
            AddViewHolder(PetSelectAddViewHolderBinding.inflate(inflater, parent, false))
        } else {
            PetViewHolder(PetSelectViewHolderBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is AddViewHolder -> with(holder.binding) {
                // Exactly one of the add area and the maximum note is visible, chosen by the same
                // flag.
                petSelectAddArea.visibility = if (item.addable) View.VISIBLE else View.GONE
                petSelectMaximunText.visibility = if (item.addable) View.GONE else View.VISIBLE
                petSelectAddArea.setOnClickListener { addItemClickListener(currentList.filter { it.viewType != VIEW_TYPE_ADD }) }
            }
            is PetViewHolder -> with(holder.binding) {
                petRegisterPetIcon.setImageResource(if (item.kind == "CAT") R.drawable.ic_32_cat_big else R.drawable.ic_32_dog_big)
                petRegisterPetKindName.text = item.name
                // This is read at bind time and captured by the click listener below.
                // notifyItemChanged rebinds the row after each change, so the captured flag is
                // fresh for the next tap.
                val isSelected = selected.any { it.id == item.id }
                petRegisterChecked.setImageResource(if (isSelected) R.drawable.ic_24_check_on else R.drawable.ic_16_check_off)
                petSelectLayout.setOnClickListener {
                    if (isSelected) {
                        selected.removeAll { it.id == item.id }
                    } else if (selected.size >= MAX_SELECTED) {
                        itemClickListener(selected.toList(), true)
                        return@setOnClickListener
                    } else {
                        selected.add(item)
                    }
                    notifyItemChanged(holder.bindingAdapterPosition)
                    // The listener gets a copy, so later taps don't change a list it kept.
                    itemClickListener(selected.toList(), false)
                }
            }
        }
    }

    class PetViewHolder(val binding: PetSelectViewHolderBinding) : RecyclerView.ViewHolder(binding.root)

    class AddViewHolder(val binding: PetSelectAddViewHolderBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        const val VIEW_TYPE_ADD = 1
        const val MAX_SELECTED = 3
    }
}
