/*
 * Checks are kept as positions in a set, apart from the views. Every path that changes them
 * (setData, checkAll, a box toggle) ends in publishCheck, which sends the checked count and the
 * all-checked flag to subscribers of check(). checkedItems maps the positions back to entries in
 * list order.
 */
package com.kakao.t.presentation.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxrelay2.PublishRelay
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.t.plugin.place.model.HistoryItem
import com.kakao.taxi.R
import io.reactivex.Observable

/**
 * The search history with a check box on each row, to pick the entries to delete. Every change
 * of the checks reports the number checked and whether all are.
 */
class HistoryEditAdapter : RecyclerView.Adapter<HistoryEditAdapter.ViewHolder>() {

    private var items: List<HistoryItem> = emptyList()
    /**
     * Holds positions, not entries, so they are valid only for the current list; setData clears
     * them.
     */
    private val checked = mutableSetOf<Int>()
    private val checkRelay = PublishRelay.create<Pair<Int, Boolean>>()

    /**
     * Sorting keeps list order, e.g. checks {2, 0} give item 0, then item 2.
     */
    val checkedItems: List<HistoryItem>
        get() = checked.sorted().map { items[it] }

    /** Starts a new edit: nothing is checked. */
    fun setData(items: List<HistoryItem>) {
        this.items = items
        checked.clear()
        notifyDataSetChanged()
        publishCheck()
    }

    /** Checks every entry, or unchecks them all when all are checked already. */
    fun checkAll() {
        // With 3 entries and 2 checked, this fills the set and emits (3, true); a second call
        // clears it and emits (0, false). An empty list stays empty and emits (0, false).
        if (allChecked()) {
            checked.clear()
        } else {
            checked.addAll(items.indices)
        }
        notifyDataSetChanged()
        publishCheck()
    }

    fun check(): Observable<Pair<Int, Boolean>> = checkRelay.hide()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_search_history_edit_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val pointable = items[position].toPointable()
        holder.name.text = pointable.displayName
        holder.address.text = (pointable as? Pointable.Place)?.address.orEmpty()
        holder.address.visibility = if (holder.address.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The listener is removed before isChecked is set, so restoring a recycled row's state
        // does not fire it and change the set.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = position in checked
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            val at = holder.bindingAdapterPosition
            // The position is read at toggle time, not bind time, and a holder no longer bound is
            // ignored.
            if (at == RecyclerView.NO_POSITION) return@setOnCheckedChangeListener
            if (isChecked) checked.add(at) else checked.remove(at)
            publishCheck()
        }
        // A row tap toggles the box, which runs the listener above.
        holder.itemView.setOnClickListener { holder.checkBox.toggle() }
    }

    /**
     * Requiring a non-empty list keeps an empty list from ever counting as all checked.
     */
    private fun allChecked(): Boolean = items.isNotEmpty() && checked.size == items.size

    private fun publishCheck() {
        checkRelay.accept(checked.size to allChecked())
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: CheckBox = view.findViewById<CheckBox>(R.id.checkbox)!!
        val name: TextView = view.findViewById<TextView>(R.id.name)!!
        val address: TextView = view.findViewById<TextView>(R.id.address)!!
    }
}
