/*
 * Shows the picks held by a HistoryAdapter and registers itself with that adapter in init, so that
 * adapter's notify calls reach this list. Each row shows the lot name and the creation date in the
 * device's medium date format. Binding the last row calls loadMoreHistory with that pick's token.
 * A confirmed long-press dialog calls deleteHistory with the pick and its position.
 */
package com.kakao.parking.vertical

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R

/**
 * Lists the picks of a [HistoryAdapter]: the parking lot and the date of each. Reaching the last
 * item asks for the next page; a long press asks to hide the pick.
 */
class HistoryRecyclerAdapter(private val history: HistoryAdapter) :
    RecyclerView.Adapter<HistoryRecyclerAdapter.ViewHolder>() {

    init {
        // Without this link, HistoryAdapter's notify methods would reach no list.
        history.recyclerAdapter = this
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! turns a missing id in the inflated layout into an exception when the holder is
         * created.
         */
        val parkingLot: TextView = view.findViewById<TextView>(R.id.tv_history_parking_lot)!!
        val date: TextView = view.findViewById<TextView>(R.id.tv_history_date)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.parking_history_item, parent, false))

    override fun getItemCount(): Int = history.count

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val pick = history.getItem(position)
        holder.parkingLot.text = pick.parkingLot.name
        holder.date.text = DateFormat.getMediumDateFormat(holder.itemView.context).format(pick.createdAt)
        holder.itemView.setOnLongClickListener {
            AlertDialog.Builder(it.context)
                .setMessage(R.string.base_history_delete_warn)
                .setPositiveButton(R.string.base_history_delete) { _, _ ->
                    val current = holder.bindingAdapterPosition
                    // The position is read at confirmation rather than at binding, since rows may
                    // have moved in between. NO_POSITION means the row is gone, and then nothing
                    // is deleted.
                    if (current != RecyclerView.NO_POSITION) history.deleteHistory(history.getItem(current), current)
                }
                .setNegativeButton(R.string.base_cancel, null)
                .show()
            true
        }
        // Runs each time the last row is bound, rebinds included. For example, with 20 picks it
        // fires when row 19 binds.
        if (position == history.count - 1) {
            history.loadMoreHistory(pick.token)
        }
    }
}
