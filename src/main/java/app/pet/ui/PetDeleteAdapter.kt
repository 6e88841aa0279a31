package app.pet.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.pet.PetsList
import app.taxi.binding.PetDeleteViewHolderBinding
import com.kakao.taxi.R

/**
 * The pets of the delete sheet, each with its delete button. A tap hands the shown list and the
 * tapped pet to the listener; the sheet decides what to remove.
 */
class PetDeleteAdapter : ListAdapter<PetsList, PetDeleteAdapter.ViewHolder>(PetDiff) {

    private var deleteListener: (itemList: List<PetsList>, item: PetsList) -> Unit = { _, _ -> }

    fun onItemDeleteClickListener(listener: (itemList: List<PetsList>, item: PetsList) -> Unit) {
        deleteListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(PetDeleteViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            petDeletePetIcon.setImageResource(if (item.kind == "CAT") R.drawable.ic_32_cat_big else R.drawable.ic_32_dog_big)
            petDeletePetKindName.text = item.name
            petDeleteButton.setOnClickListener { deleteListener(currentList, item) }
        }
    }

    class ViewHolder(val binding: PetDeleteViewHolderBinding) : RecyclerView.ViewHolder(binding.root)
}

/**
 * Pets are the same item when their ids match.
 */
internal object PetDiff : DiffUtil.ItemCallback<PetsList>() {
    override fun areItemsTheSame(oldItem: PetsList, newItem: PetsList) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: PetsList, newItem: PetsList) = oldItem == newItem
}
