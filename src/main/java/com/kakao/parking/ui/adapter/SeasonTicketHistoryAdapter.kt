package com.kakao.parking.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.parking.api.model.GarriVex
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** All of the user's season tickets, one row each: the lot, the car and the period. */
class SeasonTicketHistoryAdapter : RecyclerView.Adapter<SeasonTicketHistoryAdapter.ViewHolder>() {

    private val items = mutableListOf<GarriVex>()
    private val selectSubject = PublishSubject.create<GarriVex>()

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /** Replaces the list with [tickets]. */
    fun addItems(tickets: List<GarriVex>) {
        items.clear()
        items.addAll(tickets)
        notifyDataSetChanged()
    }

    /** The ticket the user tapped. */
    fun select(): Observable<GarriVex> = selectSubject

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val textView = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return ViewHolder(textView)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ticket = items[position]
        holder.textView.text = ticketText(ticket)
        holder.textView.setOnClickListener { selectSubject.onNext(ticket) }
    }
}

/** The lot, the car and the period of a season ticket, one a line. */
internal fun ticketText(ticket: GarriVex): String {
    val format = java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault())
    return listOf(
        ticket.parkingLotName,
        ticket.carNumber,
        "${format.format(ticket.startAt)} - ${format.format(ticket.expiredAt)}",
    ).joinToString("\n")
}
