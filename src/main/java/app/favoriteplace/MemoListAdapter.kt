package app.favoriteplace

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.databinding2.FavoritePlaceMemoItemBinding
import app.favorite2.FavoritePlaceMemo
import app.keyboard.setBindingAdapterPositionAwareOnclickListener

class MemoListAdapter(
    val onItemDelete: (FavoritePlaceMemo) -> Unit,
    val onItemEdit: (productCode: String, memo: String) -> Unit,
) : ListAdapter<FavoritePlaceMemo, MemoViewHolder>(object :
    DiffUtil.ItemCallback<FavoritePlaceMemo>() {
    override fun areItemsTheSame(oldItem: FavoritePlaceMemo, newItem: FavoritePlaceMemo): Boolean {
        // Rows are identified by productCode, the same key the delete handler uses to drop
        // entries.
        return oldItem.productCode == newItem.productCode
    }

    override fun areContentsTheSame(oldItem: FavoritePlaceMemo, newItem: FavoritePlaceMemo): Boolean {
        return oldItem == newItem
    }

    // A change of the memo text alone comes with a payload, so the row being typed in is kept
    // (not swapped for a new holder) and keeps its focus.
    override fun getChangePayload(oldItem: FavoritePlaceMemo, newItem: FavoritePlaceMemo): Any? {
        return if (oldItem.productName == newItem.productName) newItem.contents else null
    }

}) {

    override fun onBindViewHolder(holder: MemoViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(holder: MemoViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position)
        // A field already showing the new text (the user's own typing) is not set again, so the
        // cursor stays where it is.
        if (payloads.isNotEmpty() && holder.binding.tieMemo.text.toString() == item.contents) return
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemoViewHolder {
        val binding =
            FavoritePlaceMemoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = MemoViewHolder(binding)

        // Attached once per holder; the position is resolved at click time, so a recycled holder
        // acts on its current row.
        holder.binding.btnDelete.setBindingAdapterPositionAwareOnclickListener(holder) { position, _ ->
            val item = getItem(position)
            onItemDelete.invoke(item)

            // Drops every entry with this productCode, then submits a fresh list so ListAdapter
            // can diff it.
            val newItems = currentList.toMutableList()
            newItems.removeAll { data ->
                data.productCode == item.productCode
            }
            submitList(newItems)
        }

        // One watcher per holder, attached at creation rather than per bind.
        holder.binding.tieMemo.addTextChangedListener(MemoTextWatcher(holder, this))
        return holder
    }

    private class MemoTextWatcher(
        private val holder: MemoViewHolder,
        private val adapter: MemoListAdapter
    ) : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            val position = holder.bindingAdapterPosition
            val item = adapter.getItem(position)

            // Binding calls setText and fires this watcher; equal text means no user edit, so
            // nothing is reported.
            if (editable.toString() != item.contents) {
                adapter.onItemEdit(item.productCode, editable.toString())

                // Updates a copy of the list and resubmits it so rebinding shows the edited text;
                // the row is rebound with a payload (see getChangePayload), not rebuilt
                val mutableData = adapter.currentList.toMutableList()
                mutableData[position] = item.copy(contents = editable.toString())
                adapter.submitList(mutableData)
            }
        }

    }
}
