/*
 * Binds the trip records held by a HistoryAdapter to a RecyclerView and sends the row actions back
 * to that holder. On construction the wrapper registers itself as the holder's recyclerAdapter, so
 * the holder's notify calls redraw this list. Counts and items are always read live from the
 * holder. Each bound row wires a tap to the receipt screen, a long press to a hide confirmation
 * and its parking-photo button to the holder's action. Binding the last row asks for the page
 * after that record.
 */
package com.kakao.bike.presentation.screen.history.history

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.kakao.bike.presentation.screen.history.historydetail.HistoryDetailActivity
import com.kakao.taxi.R

/**
 * Lists the trip records of a [HistoryAdapter]: date and route of each. A tap opens the receipt,
 * a long press asks to hide the record, and reaching the last item asks for the next page.
 */
class AdapterWrapper(private val history: HistoryAdapter) : RecyclerView.Adapter<AdapterWrapper.ViewHolder>() {

    /**
     * Without this link the holder's notify calls reach no adapter and the list never redraws.
     */
    init {
        history.recyclerAdapter = this
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById<View>(R.id.text_history_item_date) as TextView
        val route: TextView = view.findViewById<View>(R.id.text_history_item_route) as TextView
        val alteLio: Button = view.findViewById<View>(R.id.button_history_item_altelio) as Button
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bike_old_history_item, parent, false))

    override fun getItemCount(): Int = history.count

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val record = history.getItem(position)
        holder.date.text = DateFormat.getMediumDateFormat(holder.itemView.context).format(record.start_dt)
        holder.route.text = "${record.start_address} - ${record.end_address}"
        // A null can_upload_parking_img counts as false and hides the button.
        holder.alteLio.visibility = if (record.can_upload_parking_img == true) View.VISIBLE else View.GONE
        holder.alteLio.setOnClickListener { history.startAlteLioActivity(record.id) }
        holder.itemView.setOnClickListener {
            it.context.startActivity(HistoryDetailActivity.newIntent(it.context, record))
        }
        holder.itemView.setOnLongClickListener {
            AlertDialog.Builder(it.context)
                .setMessage(R.string.base_history_delete_warn)
                .setPositiveButton(R.string.base_history_delete) { _, _ ->
                    val current = holder.bindingAdapterPosition
                    if (current != RecyclerView.NO_POSITION) history.deleteHistory(history.getItem(current), current)
                }
                .setNegativeButton(R.string.base_cancel, null)
                .show()
            true
        }
        // With 20 records, binding position 19 asks for the page after record 19's id. Each later
        // bind of that last row asks again.
        if (position == history.count - 1) {
            history.loadMoreHistory(record.id)
        }
    }
}
